// Small stand-in for the outside library "Fragmentation" (me.yokeyword.fragmentation), which no
// registry serves. Written from this project's calls: only the members the project uses.
package me.yokeyword.fragmentation;

/**
 * A page that SupportActivity loads, starts, shows and hides. Implemented by SupportFragment.
 */
public interface ISupportFragment {

    /**
     * Called each time the page becomes visible to the user (resumed and not hidden).
     */
    void onSupportVisible();

    /**
     * Called each time the page stops being visible (paused or hidden).
     */
    void onSupportInvisible();
}
