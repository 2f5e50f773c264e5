/*
 * Animator listener that rotates the target view by an integer step from the animator, splitting a
 * full turn into equal steps.
 */
package com.torsatro.qcfx.sdk.login;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Description : 按动画进度旋转视图
 */
public class RotationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int steps;
    public final View target;

    public RotationListener(int steps, View target) {
        this.steps = steps;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as an int animator does; any other value type
        // fails this cast.
        int currentStep = (Integer) animation.getAnimatedValue();
        // For example, 12 steps at step 3 gives 360 / 12 * 3 = 90 degrees.
        float angle = 360f / steps * currentStep;
        target.setRotation(angle);
    }
}
