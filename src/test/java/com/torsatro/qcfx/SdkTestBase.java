/*
 * Gives each Robolectric test a clean SDK. Before each test it clears the SDK singletons and the
 * Retrofit client, starts AccountServer on a free port and sets up a bare Activity; after the test
 * it stops the server. Helpers then init the SDK, find views in the SDK's window and run the main
 * looper. Main-thread work the SDK posts runs only when idle(), idleFor() or waitUntil() drive the
 * looper.
 */
package com.torsatro.qcfx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.torsatro.example.ExampleGame;
import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.server.AccountServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fresh SDK singletons, an account server stand-in and a game activity for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected AccountServer server;
    protected Activity activity;
    /**
     * Collects the game callbacks as strings in received; each test instance gets its own.
     */
    protected final ExampleGame.GameListener game = new ExampleGame.GameListener();

    @Before
    public void startSdk() throws Exception {
        // These statics survive between tests in one JVM. Without this reset, a test would inherit
        // the previous session or window, or a Retrofit client still bound to a stopped server's
        // port.
        SdkCore.instance = null;
        ServerConfig.instance = null;
        RetrofitClient.service = null;
        RetrofitClient.retrofit = null;
        server = new AccountServer();
        // setupActivity creates, starts and resumes the activity, so the SDK's windows can be
        // added to it.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stopServer() {
        // Frees the server's port and thread; the tests that stop the server early call stop again
        // here.
        server.stop();
    }

    /** SdkCore.init as the game calls it; agreed stores both agreements first, as an earlier run did. */
    protected void init(boolean agreed) {
        if (agreed) {
            // commit writes at once, so init sees both agreements and skips the agreement window.
            activity.getSharedPreferences("qcfx_sdk", 0).edit()
                    .putBoolean("IS_AGREED_PRIVACY", true).putBoolean("IS_AGREED_SERVICES", true).commit();
        }
        SdkCore.getInstance().init(activity, ExampleGame.params(server.url()), game);
        // Runs the work init posted, so the init result has reached the game before the test goes
        // on.
        idle();
    }

    protected boolean windowOpen() {
        return activity.getFragmentManager().findFragmentByTag("qcfx_window") != null;
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Fragment window() {
        return SdkCore.getInstance().window;
    }

    protected <T extends View> T view(String id) {
        // Resolves a resource name to its id through RetrofitClient.getViewId, then looks it up in
        // the current window's view.
        return window().getView().findViewById(RetrofitClient.getViewId(activity, id));
    }

    protected void click(String id) {
        view(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads (network, timers) finish, running what they post to the main thread. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds of 20 ms, about 5 seconds. The condition is checked once more
        // afterwards, so a timeout fails the assertion.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.call());
    }
}
