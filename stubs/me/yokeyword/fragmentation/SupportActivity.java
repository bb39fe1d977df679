// Small stand-in for the outside library "Fragmentation" (me.yokeyword.fragmentation), which no
// registry serves. Written from this project's calls: only the members the project uses.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * An AppCompatActivity that manages its pages (ISupportFragment) with support-library fragment
 * transactions. Each page is added under its class name as tag, so findFragment finds it by class.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Adds the root page into the container, hiding every other page shown there. The root page is
     * not put on the back stack.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != to && fragment.getId() == containerId && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            // as the library binds the container id into the page's arguments, a root page always has them
            if (to.getArguments() == null) to.setArguments(new android.os.Bundle());
            transaction.add(containerId, to, to.getClass().getName());
        }
        commit(transaction);
    }

    /**
     * @return the page of this class added to this activity, or null
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Shows the page and hides every other page that is shown.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != show && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show);
        commit(transaction);
    }

    /**
     * Adds the page on top of the page shown now, in the same container, hides that page and puts
     * the step on the back stack, so back (pop) returns to it.
     */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        Fragment top = getTopFragment();
        int containerId = top != null ? top.getId() : android.R.id.content;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(containerId, to, to.getClass().getName());
        transaction.addToBackStack(to.getClass().getName());
        commit(transaction);
    }

    /**
     * Removes the page started last and shows the one below it again.
     */
    public void pop() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Back: pops a started page, or finishes the activity when none is left.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The last added page that is shown, or null.
     */
    private Fragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        try {
            // Run at once, so findFragment sees the page right after.
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // Called from inside a transaction: the transaction runs when that one ends.
        }
    }
}
