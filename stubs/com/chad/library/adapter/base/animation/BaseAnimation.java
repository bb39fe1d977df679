// Small stand-in for the outside library "BaseRecyclerViewAdapterHelper" (com.chad.library), which
// no registry serves. Written from this project's calls: only the members the project uses.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * A load animation that BaseQuickAdapter plays on an item view as it comes into the list.
 */
public interface BaseAnimation {

    /**
     * @param page the adapter position of the item
     * @param view the item view
     */
    Animator[] getAnimators(int page, View view);
}
