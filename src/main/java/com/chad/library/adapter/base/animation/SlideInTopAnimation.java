/*
 * Slides the view down into place from one measured height above it over 1000 ms; page is ignored,
 * and an unmeasured view moves no distance.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInTopAnimation implements BaseAnimation {
  @Override public Animator[] getAnimators(int page, View view) {
    return new Animator[] { ObjectAnimator.ofFloat(view, "translationY", -view.getMeasuredHeight(),
        0).setDuration(1000) };
  }
}
