/*
 * Checks that the gate's version label tvServer opens SettingsActivity only in debug mode, and
 * that choosing a server there changes the host and server URL in App.gameSession. Started
 * activities are only recorded as intents, so the test builds SettingsActivity from that intent
 * itself.
 */
package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.evlelix.weltenix.config.SettingsActivity;
import cn.weltenix.resources.App;
import cn.weltenix.resources.R;

import static org.robolectric.Shadows.shadowOf;

/** The server picked in the debug settings (tvServer on the gate, debug mode only). */
public class ServerSelectionJobTest extends GateJobBase {

    @Test
    public void debugModeVersionTextOpensTheServerChoice() {
        // The flag is written first and loadOptions runs after it, so the session reads debug_mode
        // before the gate is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("debug_mode", true).commit();
        App.gameSession.loadOptions();
        loginToGate("13800001401", "secret1401");
        click(R.id.tvServer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        PreferenceFragment page = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.fragment_container);
        ListPreference server = (ListPreference) page.findPreference("server_index");
        // The change listener is called first, and setValue runs only if it accepts, as when a
        // list entry is picked.
        if (server.getOnPreferenceChangeListener().onPreferenceChange(server, "1")) server.setValue("1");   // what choosing the list entry does
        assertEquals("测试服", server.getSummary().toString());
        // The session values are checked only after the settings activity is taken down.
        settings.pause().stop().destroy();
        assertEquals("sandbox.example", App.gameSession.getHost());
        assertEquals("http://sandbox.example:8080/gameserver/", App.gameSession.getServer());
    }

    @Test
    public void outsideDebugModeVersionTextOpensNothing() {
        // Without debug_mode in the fresh preferences, the label shows only the version text.
        loginToGate("13800001402", "secret1402");
        assertEquals("版本:1.0", ((TextView) activity.findViewById(R.id.tvServer)).getText().toString());
        click(R.id.tvServer);
        // A null here means the click queued no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
