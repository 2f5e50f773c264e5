/*
 * Agreement screen in a WebView that drives a two-step consent flow and saves each step in shared
 * preferences. The agreementType argument picks the page. Type 0 loads the switch config's user
 * agreement URL or a privacy page on the H5 host. Any other value loads the private agreement URL
 * or a service page. Agreeing at step 0 stores the privacy flag and pushes a type 1 instance that
 * forwards its result here. Agreeing at step 1 stores the services flag, closes the floating
 * window and reports true. Disagreeing opens a non-cancelable AgreementDialog.
 */
package com.torsatro.qcfx.sdk.ui.agreement;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.storage.PrefsStore;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.widget.AgreementDialog;
import com.torsatro.qcfx.sdk.web.AgreementWebClient;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.presenter.DialogModel;
import com.torsatro.qcfx.sdk.presenter.LoadingView;
import com.torsatro.qcfx.sdk.presenter.PresenterHolder;

/**
 * 隐私协议与服务协议引导 页面
 * Two-step agreement flow. Type 0 shows privacy, then pushes a type 1 instance for service
 * terms, and the result is reported only after both are accepted.
 */
public class PrivacyServicesFragment extends BaseDialogFragment<DialogModel, LoadingView, PresenterHolder<DialogModel, LoadingView>> {

    public WebView webView;
    public TextView disagreeButton;
    public TextView agreeButton;
    public TextView titleText;
    public  ResultListener resultListener;
    // 跳转 Fragment 时的参数，agreementType 为 隐私协议 或 用户服务协议。
    public int agreementType =0;
    /**
     * The base URL ends in '?', so the query appended in onViewCreated follows directly. It is
     * replaced outright when the switch config supplies a URL.
     */
    public String url = ServerConfig.getInstance().h5PayUrl+"/pages/standard/qc_public_file/agreement_v2?";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null, so instances should come from newInstance. This
        // overwrites the field default of 0.
        agreementType = getArguments().getInt("agreementType");

        // 获取 不同意按钮
        disagreeButton = getView().findViewById(RetrofitClient.getViewId(getView().getContext(), "tv_disagree"));
        agreeButton = getView().findViewById(RetrofitClient.getViewId(getView().getContext(), "tv_agree"));
        titleText = getView().findViewById(RetrofitClient.getViewId(getView().getContext(), "tv_title"));

        webView = getView().findViewById(RetrofitClient.getViewId(getView().getContext(), "web_view"));
        // JavaScript, script-opened windows and DOM storage are enabled for the H5 page, and
        // navigation is handled by AgreementWebClient.
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许js打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new AgreementWebClient(getActivity()));
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The transparent color and the zero drawable alpha let the dialog's own background show
        // behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        Drawable background = webView.getBackground();
        if (background != null) {
            background.setAlpha(0);
        }


        // Remote debugging is turned on only for debuggable builds. The call is static, so it
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String gameId = SdkCore.getInstance().gameInfo.gameId;
        String platform = SdkCore.getInstance().platform;

        // Example: with gameId 12, platform android and no config URL, type 0 loads the base URL
        // followed by gameId=12&sdkPlatform=android&type=privacy.
        if (agreementType == 0) {
            titleText.setText("隐私协议引导");
            // A config URL is used only when switchConfig is loaded and the URL is non-empty;
            // otherwise the query is built from SdkCore values.
            if (SdkCore.getInstance().switchConfig != null
                    && !TextUtils.isEmpty(SdkCore.getInstance().switchConfig.getUser_agreement_url())
            ) {
                url = SdkCore.getInstance().switchConfig.getUser_agreement_url();
            } else {
                url += "gameId=" + gameId +
                        "&sdkPlatform=" + platform +
                        "&type=privacy";
            }


        } else {
            titleText.setText("服务协议引导");
            if (SdkCore.getInstance().switchConfig != null
                    && !TextUtils.isEmpty(SdkCore.getInstance().switchConfig.getPrivate_agreement_url())
            ) {
                url = SdkCore.getInstance().switchConfig.getPrivate_agreement_url();

            } else {
                url += "gameId=" + gameId +
                        "&sdkPlatform=" + platform +
                        "&type=service";
            }

        }
        Log.d(PrivacyServicesFragment.class.getSimpleName(), "onViewCreated: h5协议地址：" + url);
        webView.loadUrl(url);

        // 为 不同意按钮 设置点击事件
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建对话框，跳转到 协议二次弹窗 界面
                AgreementDialog dialog = new AgreementDialog(getActivity());
                // Non-cancelable, so back presses or outside taps cannot dismiss the second dialog
                // without a choice.
                dialog.setCancelable(false);
                dialog.listener = new AgreementDialog.AgreementDialogListener() {
                };
                dialog.show();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementType == 0) {
                    // commit writes synchronously, so the privacy flag is stored before the
                    // service step is pushed.
                    PrefsStore.editor.putBoolean("IS_AGREED_PRIVACY", true).commit();

                    PrivacyServicesFragment serviceAgreementFragment = PrivacyServicesFragment.newInstance(1);
                    // The nested instance reports through this fragment's resultListener, so
                    // whoever opened step 0 receives the final answer. That listener must be set
                    // before the user finishes step 1.
                    serviceAgreementFragment.resultListener = new ResultListener() {
                        @Override
                        public void onResult(boolean isAgreePrivacyAndServices) {
                            PrivacyServicesFragment.this.resultListener.onResult(isAgreePrivacyAndServices);
                        }
                    };
                    SdkCore.getInstance().pushFragment(
                            serviceAgreementFragment, false, false);

                } else {
                    PrefsStore.editor.putBoolean("IS_AGREED_SERVICES", true).commit();

                    // The floating window is closed before the result is reported, and
                    // resultListener must already be set on this instance.
                    SdkCore.getInstance().closeFloatingWindow();
                    resultListener.onResult(true);

                }
            }
        });
    }

    public interface ResultListener {
        void onResult(boolean isAgreePrivacyAndServices);
    }

    @Override
    public PresenterHolder<DialogModel, LoadingView> createPresenter() {
        return null;
    }

    @Override
    public String getLayoutName() {
        return "qcfx_privacy_and_services";
    }

    /**
     * 创建 PrivacyServicesFragment 的实例。
     *
     * @return Fragment 的实例
     */
    public static PrivacyServicesFragment newInstance(int agreementType) {
        // 创建 PrivacyServicesFragment 的实例
        PrivacyServicesFragment fragment = new PrivacyServicesFragment();

        // The type is passed in the arguments Bundle rather than a field, and the Bundle is kept
        // when the fragment is recreated.
        Bundle args = new Bundle();
        args.putInt("agreementType", agreementType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public LoadingView createView() {
        return null;
    }
}
