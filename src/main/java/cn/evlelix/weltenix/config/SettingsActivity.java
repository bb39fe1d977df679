/*
 * Shows the server preferences from the pref_server resource inside a fragment, with a back arrow
 * in the action bar. A single static change listener is shared by every bound preference. It
 * rewrites a list preference's summary to the label of the chosen entry, and for the clear_plot
 * key it only shows a toast. When the activity is destroyed it calls onSettingsChanged on the
 * app-wide game session.
 */
package cn.evlelix.weltenix.config;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.widgets.ToastUtils;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Static, so one instance serves every preference it is bound to. It handles both user edits
     * and the initial call made from bindPreferenceSummary.
     */
    private static Preference.OnPreferenceChangeListener summaryChangeListener = (preference, o) -> {
        String stringValue = o.toString();

        // This key is checked first, so a preference with this key never gets its summary changed,
        // even if it is a list.
        if ("clear_plot".equals(preference.getKey())) {
            ToastUtils.showErrorToast("清除成功!");
        } else if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // The stored value is mapped back to its display label. For example, if the entry
            // values are "0" and "1" and the value is "1", the index is 1 and the summary becomes
            // the second entry's label. An unknown value gives -1, and the summary is cleared to
            // null.
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        }
        // Returning true makes the preference accept and keep the new value. Returning false would
        // reject it.
        return true;
    };

    /**
     * Binds a preference's summary to its value. For list preferences the
     * summary is also updated immediately from the stored value.
     */
    private static void bindPreferenceSummary(Preference preference) {
        // The listener is installed first, so later edits go through it. The direct call below
        // only covers the value already saved.
        preference.setOnPreferenceChangeListener(summaryChangeListener);
        if (preference instanceof ListPreference) {
            // When nothing is stored under the key, an empty string is passed. That is looked up
            // the same way as any other value.
            summaryChangeListener.onPreferenceChange(preference,
                    PreferenceManager
                            .getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), ""));
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, for example under a theme with no action bar, so
        // the up arrow is only set when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);//显示home键和返回键
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        setupActionBar();
        // After a recreation the FragmentManager restores the fragment it already had. Adding a
        // new one here would stack a second settings fragment in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new SettingsFragment();
        beginTransaction.add(R.id.fragment_container, fragment);
        beginTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, including a recreation after a configuration change, not
        // only when the user leaves.
        App.gameSession.onSettingsChanged();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity, but the item is still passed on to super rather than
        // reported as consumed.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the server preferences.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_server);
            // Lets this fragment receive menu callbacks such as the home item handled below.
            setHasOptionsMenu(true);
            // Keep the server list's summary in sync with its value.
            bindPreferenceSummary(findPreference("server_index"));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // The fragment answers home by sending a back press to its activity and consuming
                // the event.
                getActivity().onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
