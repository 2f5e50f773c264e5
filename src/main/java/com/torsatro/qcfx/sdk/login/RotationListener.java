package com.torsatro.qcfx.sdk.login;

import android.animation.ValueAnimator;
import android.view.View;

import com.torsatro.qcfx.sdk.ui.login.AutoLoginFragment;

/**
 * Description : 按动画进度旋转视图
 */
public class RotationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int steps;
    public final View target;

    public RotationListener(AutoLoginFragment autoLoginFragment, int fps, View view) {
        steps = fps;
        target = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentStep = (Integer) animation.getAnimatedValue();
        float angle = 360f / steps * currentStep;
        target.setRotation(angle);
    }
}
