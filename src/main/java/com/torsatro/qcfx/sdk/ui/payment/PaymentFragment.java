/*
 * Payment screen that shows a web page in a WebView. The order string set on officialOrderInfo
 * before pushFragment stays on this fragment, which is given to a PaymentJsBridge exposed to the
 * page. The page is loaded with the game id and platform as query parameters. No presenter or view
 * is used.
 */
package com.torsatro.qcfx.sdk.ui.payment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.jsbridge.PaymentJsBridge;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.presenter.DialogModel;
import com.torsatro.qcfx.sdk.presenter.LoadingView;
import com.torsatro.qcfx.sdk.presenter.PresenterHolder;
import com.torsatro.qcfx.sdk.web.AgreementWebClient;

/**
 * Description : h5 支付页面，页面通过 PaymentJsBridge 取订单并回传支付结果
 */
public class PaymentFragment extends BaseDialogFragment<DialogModel, LoadingView, PresenterHolder<DialogModel, LoadingView>> {

    public WebView webView;
    public String officialOrderInfo;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(RetrofitClient.getViewId(view.getContext(), "web_view"));
        // JavaScript must be on for the page's scripts and for the bridge added below; DOM storage
        // gives the page its web storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // AgreementWebClient keeps http and https links in this WebView and sends other schemes to
        // the system with an ACTION_VIEW intent.
        webView.setWebViewClient(new AgreementWebClient(getActivity()));
        // Exposed to the page's scripts as the global object PaymentJsBridge, built around this
        // fragment.
        webView.addJavascriptInterface(new PaymentJsBridge(this), "PaymentJsBridge");
        // Values are appended as given, not URL-encoded. For example, game 1001 on platform
        // android yields the base URL plus pay_v2?gameId=1001&sdkPlatform=android.
        webView.loadUrl(ServerConfig.getInstance().h5PayUrl + "/pages/standard/qc_pay/pay_v2?"
                + "gameId=" + SdkCore.getInstance().gameInfo.gameId
                + "&sdkPlatform=" + SdkCore.getInstance().platform);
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
        return "qcfx_payment";
    }
}
