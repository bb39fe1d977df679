/*
 * Slides the view in horizontally by the root view's width: from the right on even pages, from the
 * left on odd ones.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInBothAnimation implements BaseAnimation {
  @Override public Animator[] getAnimators(int page, View view) {
    // A negative odd page gives a remainder of -1, so it also slides in from the left.
    if (page % 2 == 0) {
      return new Animator[] { ObjectAnimator.ofFloat(view, "translationX",
          view.getRootView().getWidth(), 0) };
    } else {
      return new Animator[] {
          ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0)
      };
    }
  }
}
