/*
 * Robolectric test that plays a game's startup against an AccountServer whose URL becomes the
 * issue host, and prints what appears. GameActivity.onCreate runs SdkCore.init and starts login
 * once setup succeeds. The test then taps the agree button on the current SDK window twice,
 * printing the window after each tap. Last, it drives the channel implementation's init and login
 * with a fresh listener. Output goes to standard out, and the test asserts nothing.
 */
package com.torsatro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;

import com.torsatro.gamesdk.channel.TencentYsImpl;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.config.SdkSettings;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.ui.agreement.PrivacyServicesFragment;
import com.torsatro.qcfx.server.AccountServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The example game: starts the SDK as a game does and prints the screens and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameListener implements ChannelCallBackListener {
        /**
         * Records every callback in arrival order besides printing it, so the sequence can be
         * inspected afterwards.
         */
        public final List<String> received = new ArrayList<>();

        void print(String callback) {
            received.add(callback);
            System.out.println("game received: " + callback);
        }

        public void onInitResult(boolean success, String msg) { print("onInitResult " + success); }
        public void onLoginResult(LoginResult r) { print(r.success ? "onLoginResult " + r.json + " " + r.extras : "onLoginResult failed: " + r.msg); }
        public void onLogout() { print("onLogout"); }
        public void onPayResult(PayResult r) { print("onPayResult " + r.type + " " + r.msg); }
        public void onExit() { print("onExit"); }
    }

    /**
     * Builds the map SdkCore.init reads. gameId 1001 and platform android are plain strings, so
     * String.valueOf returns them unchanged, and SdkSettings goes under settings with only
     * issueHost set here.
     */
    public static HashMap<String, Object> params(String accountServerUrl) {
        SdkSettings settings = new SdkSettings();
        settings.issueHost = accountServerUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", "1001");
        params.put("platform", "android");
        params.put("settings", settings);
        return params;
    }

    public static class GameActivity extends Activity {
        /**
         * Static because Robolectric constructs the activity itself; run sets it before
         * setupActivity so onCreate can read it.
         */
        static String accountServerUrl;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The anonymous GameListener keeps the printing and chains login onto a successful
            // setup.
            SdkCore.getInstance().init(this, params(accountServerUrl), new GameListener() {
                @Override
                public void onInitResult(boolean success, String msg) {
                    super.onInitResult(success, msg);
                    // If agreement is refused, setup reports false and login never starts.
                    if (success) {
                        SdkCore.getInstance().login(GameActivity.this);
                    }
                }
            });
        }
    }

    @Test
    public void run() throws Exception {
        AccountServer server = new AccountServer();
        GameActivity.accountServerUrl = server.url();
        // setupActivity drives the activity through its start-up callbacks, so with empty
        // preferences init has already pushed the privacy and services screen.
        Activity game = Robolectric.setupActivity(GameActivity.class);
        printScreen();
        // Each tap reads whatever window SdkCore holds at that moment, so that window must be a
        // DialogFragment whose view has a tv_agree view.
        for (int step = 0; step < 2; step++) {
            System.out.println("player taps 同意");
            ((DialogFragment) SdkCore.getInstance().window).getView()
                    .findViewById(RetrofitClient.getViewId(game, "tv_agree")).performClick();
            printScreen();
        }
        server.stop();

        System.out.println("YSDK channel:");
        TencentYsImpl channel = new TencentYsImpl(game);
        GameListener listener = new GameListener();
        // The channel gets empty parameter maps and its own listener, separate from the one
        // GameActivity used.
        channel.init(game, new HashMap<String, Object>(), listener);
        channel.login(game, new HashMap<String, Object>(), listener);
    }

    static void printScreen() {
        // Idling the main looper runs pending fragment transactions and posted tasks, so window
        // and its view are current before printing.
        shadowOf(Looper.getMainLooper()).idle();
        Object window = SdkCore.getInstance().window;
        // Prints the window's class name, plus its title text when it is the privacy screen.
        // window must be non-null here, or this throws.
        System.out.println("SDK screen: " + window.getClass().getSimpleName()
                + (window instanceof PrivacyServicesFragment ? " " + ((PrivacyServicesFragment) window).titleText.getText() : ""));
    }
}
