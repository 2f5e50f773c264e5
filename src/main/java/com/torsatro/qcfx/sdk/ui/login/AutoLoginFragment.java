/*
 * Screen shown when a login is saved. It spins a loading image and, after a fixed delay, completes
 * the login with the saved session. Tapping switch account cancels the pending login, clears the
 * saved one without telling the game, and replaces this screen with the code login screen. It
 * returns no presenter or view, so BaseDialogFragment's presenter wiring is skipped.
 */
package com.torsatro.qcfx.sdk.ui.login;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.login.RotationListener;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.presenter.DialogModel;
import com.torsatro.qcfx.sdk.presenter.LoadingView;
import com.torsatro.qcfx.sdk.presenter.PresenterHolder;

/**
 * Description : 已保存的登录，短暂等待后自动登录；切换账号则回到验证码登录
 */
public class AutoLoginFragment extends BaseDialogFragment<DialogModel, LoadingView, PresenterHolder<DialogModel, LoadingView>> {

    /**
     * The animator counts from 0 to 12 once per second and passes each value to RotationListener
     * together with STEPS and the loading image.
     */
    public static final int STEPS = 12;
    /**
     * Milliseconds before the saved login completes, which is also the window in which switch
     * account can cancel it.
     */
    public static final long AUTO_LOGIN_DELAY = 2000;

    public ValueAnimator animator;

    public final Runnable autoLogin = new Runnable() {
        @Override
        public void run() {
            // Reads storage when it runs instead of holding the entity, so it uses whatever is
            // saved when the delay ends.
            SdkCore.getInstance().onLoginSuccess(SdkCore.getInstance().savedLogin());
        }
    };

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View loadingImage = view.findViewById(RetrofitClient.getViewId(view.getContext(), "iv_loading"));
        animator = ValueAnimator.ofInt(0, STEPS);
        animator.setDuration(1000);
        // Repeats without end; only the cancel in onDestroyView stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RotationListener(STEPS, loadingImage));
        animator.start();
        // Posted on the root view so that removeCallbacks on the same view can cancel it before it
        // fires.
        view.postDelayed(autoLogin, AUTO_LOGIN_DELAY);

        view.findViewById(RetrofitClient.getViewId(view.getContext(), "tv_switch_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before logout: once logout clears storage, a late autoLogin would read
                // null and pass that to onLoginSuccess.
                view.removeCallbacks(autoLogin);
                // false skips the game's onLogout callback, while still clearing the session and
                // the saved login.
                SdkCore.getInstance().logout(false);
                // pushFragment removes this window in the same transaction, which destroys its
                // view and stops the animator.
                SdkCore.getInstance().pushFragment(new LoginFragment(), false, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the infinite repeat before the view goes away.
        animator.cancel();
        super.onDestroyView();
    }

    @Override
    public PresenterHolder<DialogModel, LoadingView> createPresenter() {
        return null;
    }

    @Override
    public LoadingView createView() {
        return null;
    }

    @Override
    public String getLayoutName() {
        return "qcfx_auto_login";
    }
}
