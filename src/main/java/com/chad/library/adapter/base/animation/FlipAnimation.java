/*
 * Returns two identical animators that each rotate the view about its horizontal axis from -180 to
 * 0 degrees; page is ignored.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FlipAnimation implements BaseAnimation {
  @Override public Animator[] getAnimators(int page, View view) {
    return new Animator[] {
        ObjectAnimator.ofFloat(view, "rotationX", -180f, 0f),
        ObjectAnimator.ofFloat(view, "rotationX", -180f, 0f)
    };
  }
}
