/*
 * Presenter for the code login screen. sendCode and loginByCode call the LoginRepository it
 * creates, subscribe on RxJava's io scheduler and deliver results on the main thread through
 * MAIN_THREAD. A send-code failure goes to the view as an error. Login results go to a
 * LoginCallback built with this presenter and the view.
 */
package com.torsatro.qcfx.sdk.login;

import android.os.Handler;
import android.os.Looper;

import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.network2.HttpObserver;
import com.torsatro.qcfx.sdk.presenter.Presenter;
import com.torsatro.qcfx.sdk.presenter.PresenterHolder;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends PresenterHolder<LoginRepository, LoginView> {

    // 在主线程回调结果
    public static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each task is posted to the main looper's queue, so results run on the UI thread in
            // posting order after work already queued there.
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    @Override
    public Presenter createPresenter() {
        return new LoginRepository();
    }

    /**
     * The request runs on an io thread, and the observer runs on the main thread, where views may
     * be touched.
     */
    public void sendCode(String mobile) {
        ((LoginRepository) presenter).sendCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(new HttpObserver<Object>(view, false) {
                    // Empty, so a successful send leaves the screen unchanged; the fragment starts
                    // its own countdown.
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        // The view is nulled when the fragment is destroyed, so a reply arriving
                        // after that is dropped.
                        if (view != null) {
                            view.showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * view is read now and handed to LoginCallback, so it is the view at call time, not when the
     * reply arrives.
     */
    public void loginByCode(String mobile, String code) {
        ((LoginRepository) presenter).loginByCode(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(new LoginCallback(this, view, true));
    }
}
