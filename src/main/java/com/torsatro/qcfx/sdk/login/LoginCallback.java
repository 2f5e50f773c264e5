/*
 * HTTP observer for login requests that passes outcomes to the presenter's view, cast to
 * LoginView. Both paths skip the view when it is null.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.network2.HttpObserver;
import com.torsatro.qcfx.sdk.presenter.LoadingView;

public class LoginCallback extends HttpObserver<LoginEntity> {

    public final LoginPresenter presenter;

    public LoginCallback(LoginPresenter presenter, LoadingView view, boolean showLoading) {
        super(view, showLoading);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseHttpResult<LoginEntity> result) {
        // A null result is dropped without any callback to the view.
        if (result != null && presenter.view != null) {
            ((LoginView) presenter.view).onLoginSuccess(result.getData());
        }
    }

    @Override
    public void onFailure(String message, boolean isNetwork) {
        // Loading is hidden before the error is shown, so the spinner does not stay over the
        // message.
        if (presenter.view != null) {
            ((LoginView) presenter.view).hideLoading();
            presenter.view.showError(message);
        }
    }

}
