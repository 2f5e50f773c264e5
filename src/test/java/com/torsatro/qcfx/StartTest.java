/*
 * Covers the SDK's first-run flow and its smaller windows: the privacy and service agreement steps
 * at init, the disagree dialog, the floating panel's close and delayed logout, and the exit
 * dialog. init(false) starts without the stored agreements, so the agreement window appears;
 * init(true) stores them first, and the game hears of init at once.
 */
package com.torsatro.qcfx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.dialog.ExitDialog;
import com.torsatro.qcfx.sdk.storage.PrefsStore;
import com.torsatro.qcfx.sdk.ui.FloatingContentFragment;
import com.torsatro.qcfx.sdk.widget.AgreementDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class StartTest extends SdkTestBase {

    /**
     * Each agreement step has its own title, and its WebView loads the agreement_v2 page with the
     * type set to privacy or service.
     */
    void assertStep(String title, String type) {
        assertEquals(title, this.<TextView>view("tv_title").getText().toString());
        assertEquals(ServerConfig.getInstance().h5PayUrl + "/pages/standard/qc_public_file/agreement_v2?gameId=1001&sdkPlatform=android&type=" + type,
                shadowOf((WebView) view("web_view")).getLastLoadedUrl());
    }

    @Implements(WebView.class)
    public static class DebugFlag extends ShadowWebView {
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Test
    @Config(shadows = DebugFlag.class)
    public void firstInitAsksForBothAgreementsThenReportsSuccess() {
        init(false);
        // init passed false to the debugging switch.
        assertEquals(false, DebugFlag.enabled);
        assertStep("隐私协议引导", "privacy");
        click("tv_agree");
        assertTrue(PrefsStore.prefs.getBoolean("IS_AGREED_PRIVACY", false));
        assertStep("服务协议引导", "service");
        // The game hears nothing until both agreements are accepted.
        assertEquals(List.of(), game.received);
        click("tv_agree");
        assertTrue(PrefsStore.prefs.getBoolean("IS_AGREED_SERVICES", false));
        assertFalse(windowOpen());
        assertEquals(List.of("onInitResult true"), game.received);
    }

    @Test
    public void laterInitWithBothAgreementsStoredReportsAtOnce() {
        init(true);
        assertFalse(windowOpen());
        assertEquals(List.of("onInitResult true"), game.received);
    }

    @Test
    public void disagreeAsksAgainAndItsExitFinishesTheGame() {
        init(false);
        click("tv_disagree");
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        // The dialog is not cancelable, so back or an outside touch does not dismiss it; only its
        // buttons do.
        assertFalse(shadowOf(dialog).isCancelable());
        // The back button closes only the dialog, and the agreement window stays open.
        dialog.backButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(windowOpen());
        click("tv_disagree");
        ((AgreementDialog) ShadowDialog.getLatestDialog()).exitButton.performClick();
        // Exit finishes the activity, and init is never reported.
        assertTrue(activity.isFinishing());
        assertEquals(List.of(), game.received);
    }

    @Test
    public void floatingPanelClosesAndLogsOutAfterItsDelay() {
        init(true);
        SdkCore core = SdkCore.getInstance();
        core.pushFragment(new FloatingContentFragment(), false, false);
        idle();
        click("tv_close");
        assertFalse(windowOpen());

        core.session = new LoginEntity();
        // Stores a saved login so the test can see logout clear it.
        PrefsStore.editor.putString(SdkCore.KEY_LOGIN, "{}").commit();
        core.pushFragment(new FloatingContentFragment(), false, false);
        idle();
        view("tv_logout").performClick();
        // The panel closes at once, but the session survives 499 ms; the next 1 ms runs the
        // logout, which clears the session and the saved login and tells the game.
        idleFor(499);
        assertFalse(windowOpen());
        assertNotNull(core.session);
        idleFor(1);
        assertNull(core.session);
        assertNull(core.savedLogin());
        assertEquals(List.of("onInitResult true", "onLogout"), game.received);
    }

    @Test
    public void exitPromptShowsFullScreenAndReportsExit() {
        ExitDialog dialog = new ExitDialog(activity);
        dialog.listener = game::onExit;
        dialog.show();
        // Showing it a second time while it is open must leave it showing.
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's window carries FLAG_FULLSCREEN.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        dialog.exitButton.performClick();
        assertEquals(List.of("onExit"), game.received);
    }
}
