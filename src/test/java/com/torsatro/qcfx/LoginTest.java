/*
 * Drives the SDK's login screen through phone-code login and the saved-login path, finding views
 * by resource name and running the main looper by hand. Phone login goes to AccountServer off the
 * main thread, so it waits with waitUntil. The saved-login tests use only the Robolectric clock,
 * so idleFor moves time in exact steps.
 */
package com.torsatro.qcfx;

import static org.junit.Assert.*;

import android.view.View;

import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.storage.PrefsStore;
import com.torsatro.qcfx.sdk.ui.login.LoginFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
    static final String PHONE = "13800000000";
    /**
     * The saved login the game should get back unchanged when the auto login fires.
     */
    static final String SAVED = "{\"uid\":\"7\",\"token\":\"t7\"}";

    /**
     * Stores SAVED after init and before login, so the login call finds a saved session.
     */
    void loginWithSavedLogin() {
        ShadowChoreographer.setPaused(true); // else idle() runs the endless spin, and the clock with it
        init(true);
        PrefsStore.editor.putString(SdkCore.KEY_LOGIN, SAVED).commit();
        SdkCore.getInstance().login(activity);
        idle();
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        init(true);
        SdkCore.getInstance().login(activity);
        idle();
        LoginFragment screen = (LoginFragment) window();
        // Ten digits, so the screen rejects it with a toast before any request is sent.
        screen.phoneEdit.setText("2380000000");
        click("tv_get_code");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        screen.phoneEdit.setText(PHONE);
        click("tv_get_code");
        // Waits for both the server's code and the countdown text, because the send happens off
        // the main thread.
        waitUntil(() -> server.outbox.containsKey(PHONE) && screen.codeButton.getText().toString().endsWith("s重新获取"));
        assertFalse(screen.codeButton.isEnabled());
        // Shortens the countdown so the button comes back within waitUntil's limit of about 5
        // seconds (250 rounds of 20 ms).
        screen.countdown = 2;
        waitUntil(() -> screen.codeButton.isEnabled());
        assertEquals("获取验证码", screen.codeButton.getText().toString());

        click("tv_login");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = server.outbox.get(PHONE);
        // Same trick as in AccountApiTest: a code certain to differ from the one sent.
        screen.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        click("tv_login");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The progress view must be hidden again after a failed login.
        assertEquals(View.GONE, screen.progressView.getVisibility());
        screen.codeEdit.setText(code);
        click("tv_login");
        // Two entries: the init result, then the login result.
        waitUntil(() -> game.received.size() == 2);
        LoginEntity session = SdkCore.getInstance().session;
        String json = String.format("{\"uid\":\"%s\",\"token\":\"%s\"}", session.uid, session.token);
        // The game gets the session as uid/token JSON followed by {}, and the same JSON is saved
        // under KEY_LOGIN.
        assertEquals("onLoginResult " + json + " {}", game.received.get(1));
        assertEquals(json, PrefsStore.prefs.getString(SdkCore.KEY_LOGIN, null));
        assertFalse(windowOpen());
    }

    @Test
    public void savedLoginLogsInAgainAfterAShortDelay() {
        loginWithSavedLogin();
        // Five 100 ms steps show the loading icon turning, but no login has been sent yet at 500
        // ms.
        for (int frame = 0; frame < 5; frame++) {
            idleFor(100);
        }
        assertNotEquals(0f, view("iv_loading").getRotation(), 0f);
        assertEquals(List.of("onInitResult true"), game.received);
        // The login arrives within the next 2000 ms, so the auto-login delay falls between 500 and
        // 2500 ms.
        idleFor(2000);
        assertEquals(List.of("onInitResult true", "onLoginResult " + SAVED + " {}"), game.received);
        assertEquals("t7", SdkCore.getInstance().session.token);
    }

    @Test
    public void switchAccountCancelsAutoLoginAndShowsCodeLogin() {
        loginWithSavedLogin();
        click("tv_switch_account");
        assertTrue(window() instanceof LoginFragment);
        // 3000 ms is past the 2500 ms by which the auto login fired in the previous test, yet
        // nothing is sent and the saved login is gone.
        idleFor(3000);
        assertEquals(List.of("onInitResult true"), game.received);
        assertNull(SdkCore.getInstance().savedLogin());
    }
}
