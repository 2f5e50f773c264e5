/*
 * Methods that JavaScript in the payment WebView of a PaymentFragment can call. The page reads the
 * session token, extra info and the fragment's order info. It also asks for a payment URL to be
 * loaded, and reports closing or the final result. Outcomes reach the game through SdkCore's
 * payCallback, and each path that reports an outcome also calls closePayment. WebView calls arrive
 * on a background bridge thread, so work that touches the view is posted to the view's thread.
 */
package com.torsatro.qcfx.sdk.jsbridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.data.entity.PayResultEntity;
import com.torsatro.qcfx.sdk.h5.PayJsInterface;
import com.torsatro.qcfx.sdk.extinfo.ExtInfoBuilder;
import com.torsatro.qcfx.sdk.ui.payment.PaymentFragment;

/**
 * Description : 用于h5支付webview调用的JS交互类
 */
public class PaymentJsBridge implements PayJsInterface {

    public final PaymentFragment fragment;

    @Override
    @JavascriptInterface
    public String getToken() {
        return SdkCore.getInstance().session.getToken();
    }

    @Override
    @JavascriptInterface
    public String getExtInfo() {
        return ExtInfoBuilder.getInstance().build();
    }

    @Override
    @JavascriptInterface
    public String getOfficialOrderInfo() {
        // Returns whatever the fragment currently holds, which may be null if it has not been set.
        return fragment.officialOrderInfo;
    }

    @Override
    @JavascriptInterface
    public void evokePayment(final int type, final String url) {   // 触发支付服务
        // loadUrl must run on the WebView's own thread, so it is posted rather than called from
        // the bridge thread.
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {              // 在webview中加载支付地址
                fragment.webView.loadUrl(url);
            }
        });
    }


    @Override
    @JavascriptInterface
    public String getOrderParams() {
        return null;
    }

    @Override
    @JavascriptInterface
    public void closeOfficialPayWindow() {
        // The payment window is closed first, and only then is the game told the payment was
        // cancelled.
        fragment.webView.post(new Runnable() {
            @Override
            public void run() {      // 关闭支付界面并回调支付取消
                SdkCore.getInstance().closePayment();
                SdkCore.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.CANCEL, "支付取消"));
            }
        });
    }

    @Override
    @JavascriptInterface
    public void onPaymentResult(String status) {
        // The page sends JSON; only its status field decides the outcome.
        PayResultEntity payResultEntity = new Gson().fromJson(status, PayResultEntity.class);
        // Status "2" reports success and "3" reports failure; any other value, for example "1", is
        // reported as a cancel.
        if (payResultEntity.getStatus().equals("2")) {
            SdkCore.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.SUCCESS));
        } else if (payResultEntity.getStatus().equals("3")) {
            SdkCore.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.FAILED, "支付失败！"));
        } else {
            SdkCore.getInstance().payCallback.onPayResult(new PayResult(PayResult.Type.CANCEL, "支付取消！"));
        }
        // Closing follows the callback, so the game learns the result before the payment screen
        // goes away.
        SdkCore.getInstance().closePayment();
    }


    public PaymentJsBridge(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

}
