/*
 * Code login screen that serves as its own LoginView. The code button checks the phone, asks
 * LoginPresenter to send a code, disables itself and starts a CountdownTask with this fragment.
 * The login button checks phone and code before calling loginByCode. The presenter reports
 * loading, errors and the final LoginEntity back here, and a successful login goes to SdkCore,
 * which stores it and closes this window.
 */
package com.torsatro.qcfx.sdk.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.login.CountdownTask;
import com.torsatro.qcfx.sdk.login.LoginPresenter;
import com.torsatro.qcfx.sdk.login.LoginRepository;
import com.torsatro.qcfx.sdk.login.LoginView;
import com.torsatro.qcfx.sdk.network.RetrofitClient;

import java.util.Timer;

public class LoginFragment extends BaseDialogFragment<LoginRepository, LoginView, LoginPresenter> implements LoginView {

    public int countdown = 60;
    public TextView codeButton;
    public TextView loginButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public View progressView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found by name through RetrofitClient.getViewId. Each name must exist in the
        // qcfx_login layout, or the listener setup below throws on null.
        phoneEdit = view.findViewById(RetrofitClient.getViewId(view.getContext(), "et_phone"));
        codeEdit = view.findViewById(RetrofitClient.getViewId(view.getContext(), "et_code"));
        codeButton = view.findViewById(RetrofitClient.getViewId(view.getContext(), "tv_get_code"));
        loginButton = view.findViewById(RetrofitClient.getViewId(view.getContext(), "tv_login"));
        progressView = view.findViewById(RetrofitClient.getViewId(view.getContext(), "pb_loading"));

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                if (!RetrofitClient.isPhoneNumber(phone)) {
                    showError("请输入正确的手机号");
                    return;
                }
                // A failed send shows a toast but leaves the button disabled and does not stop the
                // countdown started here.
                presenter.sendCode(phone);
                codeButton.setEnabled(false);
                // Delay 0 and period 1000 ms: the task runs at once, then every second, on the
                // Timer's own background thread rather than the main thread.
                new Timer().schedule(new CountdownTask(LoginFragment.this), 0, 1000);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // Checks run in order, so when both phone and code are wrong, only the phone error
                // appears.
                if (!RetrofitClient.isPhoneNumber(phone)) {
                    showError("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showError("请输入验证码");
                } else {
                    presenter.loginByCode(phone, code);
                }
            }
        });
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public LoginView createView() {
        // BaseDialogFragment stores this fragment as the presenter's view, so presenter callbacks
        // land on the methods below.
        return this;
    }

    @Override
    public String getLayoutName() {
        return "qcfx_login";
    }

    @Override
    public void show() {
        // show and hide forward to the pb_loading indicator, so the presenter's loading states
        // toggle it.
        showLoading();
    }

    @Override
    public void hide() {
        hideLoading();
    }

    @Override
    public void showError(String message) {
        // Uses the host activity as the toast's context.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSuccess(LoginEntity data) {
        // Hands the entity to SdkCore, which saves the session, closes this window and notifies
        // the game.
        SdkCore.getInstance().onLoginSuccess(data);
    }
}
