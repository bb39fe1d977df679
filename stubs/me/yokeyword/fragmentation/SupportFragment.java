// Small stand-in for the outside library "Fragmentation" (me.yokeyword.fragmentation), which no
// registry serves. Written from this project's calls: only the members the project uses.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * A support-library Fragment that reports when it becomes visible or invisible, whether through
 * resume/pause or through SupportActivity.showHideFragment (onHiddenChanged).
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean supportVisible;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }
}
