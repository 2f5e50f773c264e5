/*
 * View callbacks a login presenter drives: showing and hiding loading, and receiving the login
 * result.
 */
package com.torsatro.qcfx.sdk.login;

import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.presenter.LoadingView;

public interface LoginView extends LoadingView {

    void showLoading();

    void hideLoading();

    void onLoginSuccess(LoginEntity data);
}
