/*
 * Timer task that ticks down the login fragment's countdown field once per run and refreshes the
 * code button on the UI thread. While counting, the button is disabled and shows the seconds left.
 * When the count reaches 1 or below, the task cancels itself, resets the field to 60 and
 * re-enables the button.
 */
package com.torsatro.qcfx.sdk.login;

import android.app.Activity;

import com.torsatro.qcfx.sdk.ui.login.LoginFragment;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    public final LoginFragment fragment;

    public CountdownTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity;
        Runnable runnable;
        // Decrements before comparing, so starting from 60 the first run shows 59, and the run
        // that takes 2 down to 1 ends the countdown; "1s" is never shown.
        if (--fragment.countdown <= 1) {
            cancel();
            fragment.countdown = 60;
            // The reset to 60 happens before this check, so the next countdown starts fresh even
            // if the screen is already gone.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            activity = fragment.getActivity();
            runnable = new Runnable() {
                @Override
                public void run() {
                    fragment.codeButton.setEnabled(true);
                    fragment.codeButton.setText("获取验证码");
                }
            };
        } else {
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            activity = fragment.getActivity();
            runnable = new Runnable() {
                @Override
                public void run() {
                    fragment.codeButton.setEnabled(false);
                    fragment.codeButton.setText(fragment.countdown + "s重新获取");
                }
            };
        }
        // Button changes must happen on the main thread, while TimerTask runs on the timer's own
        // thread.
        activity.runOnUiThread(runnable);
    }

}
