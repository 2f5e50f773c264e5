/*
 * Opens the SDK's payment WebView screen and plays the page's part through PaymentJsBridge, which
 * the screen registers as a JavaScript interface. openPayment runs before each test. pay() runs
 * again each time a result closes the screen, so screen and bridge refer to the latest window.
 */
package com.torsatro.qcfx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.jsbridge.PaymentJsBridge;
import com.torsatro.qcfx.sdk.ui.payment.PaymentFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class PaymentTest extends SdkTestBase {
    static final String ORDER = "{\"orderId\":\"o-1\"}";
    PaymentFragment screen;
    PaymentJsBridge bridge;

    @Before
    public void openPayment() {
        init(true);
        pay();
    }

    void pay() {
        SdkCore.getInstance().pay(activity, ORDER, game);
        idle();
        screen = (PaymentFragment) window();
        // ShadowWebView keeps added JavaScript interfaces by name, so the test can call the bridge
        // directly, as the page would.
        bridge = (PaymentJsBridge) shadowOf(screen.webView).getJavascriptInterface("PaymentJsBridge");
    }

    @Test
    public void payOpensThePaymentPageWithItsBridge() {
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        // The page URL is h5PayUrl plus the pay_v2 path, with gameId 1001 and sdkPlatform android
        // as query parameters.
        assertEquals(ServerConfig.getInstance().h5PayUrl + "/pages/standard/qc_pay/pay_v2?gameId=1001&sdkPlatform=android",
                shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals(screen, bridge.fragment);
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        SdkCore.getInstance().session = new LoginEntity();
        SdkCore.getInstance().session.token = "t1";
        // getToken reads the current session's token, so it follows whatever session is set.
        assertEquals("t1", bridge.getToken());
        JSONObject extInfo = new JSONObject(bridge.getExtInfo());
        assertEquals(List.of("1001", "android", Build.MODEL, Build.VERSION.RELEASE), List.of(extInfo.getString("gameId"),
                extInfo.getString("platform"), extInfo.getString("deviceModel"), extInfo.getString("osVersion")));
        // The order JSON the game passed to pay comes back unchanged.
        assertEquals(ORDER, bridge.getOfficialOrderInfo());
        // Type 1 with a URL makes the screen load that URL; idle() runs the main-thread work that
        // loads it.
        bridge.evokePayment(1, "https://pay.example/qr");
        idle();
        assertEquals("https://pay.example/qr", shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void paymentResultsReachTheGameAndCloseTheScreen() {
        // Statuses 2, 3 and 1 map to SUCCESS, FAILED and CANCEL in that order, as the expected
        // list shows. Each one closes the screen, so pay() opens it again.
        for (String status : new String[]{"2", "3", "1"}) {
            bridge.onPaymentResult("{\"status\":\"" + status + "\"}");
            idle();
            assertFalse(windowOpen());
            pay();
        }
        assertTrue(windowOpen());
        // A close from the page reports CANCEL with a message that has no exclamation mark, unlike
        // status 1.
        bridge.closeOfficialPayWindow();
        idle();
        assertFalse(windowOpen());
        assertEquals(List.of("onInitResult true", "onPayResult SUCCESS null", "onPayResult FAILED 支付失败！",
                "onPayResult CANCEL 支付取消！", "onPayResult CANCEL 支付取消"), game.received);
    }
}
