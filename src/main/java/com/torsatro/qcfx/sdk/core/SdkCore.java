/*
 * Process-wide singleton that drives the SDK's screens and holds the game's session. init records
 * the activity, listener, game id and platform, opens preferences and applies server overrides. It
 * then either reports success at once or first shows the privacy and services screen. login, pay
 * and the screens swap a single window fragment through pushFragment. A successful login is saved
 * to preferences as JSON, so a later login opens the auto-login screen. init must run first,
 * because later calls use its activity, preferences and game info.
 */
package com.torsatro.qcfx.sdk.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.sdk.config.SdkSettings;
import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.data.entity.GameInfo;
import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.data.entity.SwitchConfig;
import com.torsatro.qcfx.sdk.storage.PrefsStore;
import com.torsatro.qcfx.sdk.ui.agreement.PrivacyServicesFragment;
import com.torsatro.qcfx.sdk.ui.login.AutoLoginFragment;
import com.torsatro.qcfx.sdk.ui.login.LoginFragment;
import com.torsatro.qcfx.sdk.ui.payment.PaymentFragment;

import java.util.HashMap;

/**
 * Description : SDK 入口，游戏通过它初始化、登录、支付和登出
 */
public class SdkCore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile SdkCore instance;

    public static final String KEY_LOGIN = "LOGIN_ENTITY";

    /**
     * Listener from init; it receives setup, login and logout callbacks for the game.
     */
    public ChannelCallBackListener callback;
    public ChannelCallBackListener payCallback;
    public LoginEntity session;
    public GameInfo gameInfo;
    public String platform;
    public SwitchConfig switchConfig;
    /**
     * Updated by init, login and pay; every fragment transaction uses this activity's fragment
     * manager.
     */
    public Activity activity;
    // SDK 同时只显示一个窗口
    public Fragment window;

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, HashMap<String, Object> params, ChannelCallBackListener listener) {
        this.activity = activity;
        callback = listener;
        gameInfo = new GameInfo();
        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        // For example, params without gameId give gameId "null", and the same holds for platform.
        gameInfo.gameId = String.valueOf(params.get("gameId"));
        platform = String.valueOf(params.get("platform"));
        // Must come before the agreement check below, and before any savedLogin, onLoginSuccess or
        // logout, because those read the static prefs and editor.
        PrefsStore.init(activity);
        SdkSettings settings = (SdkSettings) params.get("settings");
        if (settings != null) {
            ServerConfig config = ServerConfig.getInstance();
            // Each override applies only when non-empty, so blank settings leave ServerConfig's
            // current values in place.
            if (!TextUtils.isEmpty(settings.suffix)) {
                config.setSuffix(settings.suffix);
            }
            if (!TextUtils.isEmpty(settings.issueHost)) {
                config.issueUrl = settings.issueHost;
            }
            if (!TextUtils.isEmpty(settings.sdkHost)) {
                config.sdkUrl = settings.sdkHost;
            }
        }
        // Both flags must already be stored as true to skip the screen; a missing flag counts as
        // not agreed.
        if (PrefsStore.prefs.getBoolean("IS_AGREED_PRIVACY", false)
                && PrefsStore.prefs.getBoolean("IS_AGREED_SERVICES", false)) {
            listener.onInitResult(true, "");
            return;
        }
        PrivacyServicesFragment fragment = PrivacyServicesFragment.newInstance(0);
        fragment.resultListener = new PrivacyServicesFragment.ResultListener() {
            @Override
            public void onResult(boolean isAgreePrivacyAndServices) {
                // Reports through the field, not the parameter, so the answer reaches whichever
                // listener init set most recently.
                callback.onInitResult(isAgreePrivacyAndServices, "");
            }
        };
        pushFragment(fragment, false, false);
    }

    /**
     * Returns null when nothing is saved, because Gson maps a null string to null; login relies on
     * this to pick the screen.
     */
    public LoginEntity savedLogin() {
        return new Gson().fromJson(PrefsStore.prefs.getString(KEY_LOGIN, null), LoginEntity.class);
    }

    public void login(Activity activity) {
        this.activity = activity;
        // With no saved login the player gets the code login screen; otherwise the auto-login
        // screen appears.
        pushFragment(savedLogin() == null ? new LoginFragment() : new AutoLoginFragment(), false, false);
    }

    public void pay(Activity activity, String order, ChannelCallBackListener listener) {
        this.activity = activity;
        payCallback = listener;
        PaymentFragment fragment = new PaymentFragment();
        fragment.officialOrderInfo = order;
        pushFragment(fragment, false, false);
    }

    /**
     * Keeps the session for HeaderInterceptor's token header and persists it for auto-login. It
     * then closes the SDK window and gives the game the same JSON with an empty extras map.
     */
    public void onLoginSuccess(LoginEntity entity) {
        session = entity;
        String json = new Gson().toJson(entity);
        // commit writes synchronously, so the saved login is stored before the window closes and
        // the game is told.
        PrefsStore.editor.putString(KEY_LOGIN, json).commit();
        closeFloatingWindow();
        callback.onLoginResult(new LoginResult(json, new HashMap<String, String>()));
    }

    /**
     * Clears memory and storage, so the next login shows the code screen. Passing notify as false
     * skips the game's onLogout callback, as the switch-account button does.
     */
    public void logout(boolean notify) {
        session = null;
        PrefsStore.editor.remove(KEY_LOGIN).commit();
        if (notify) {
            callback.onLogout();
        }
    }

    /**
     * Keeps at most one SDK window. The previous window, if any, is removed in the same
     * transaction that adds the new one under the shared tag. With allowStateLoss false, commit
     * throws if the activity has already saved its state.
     */
    public void pushFragment(Fragment fragment, boolean addToBackStack, boolean allowStateLoss) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (window != null) {
            transaction.remove(window);
        }
        window = fragment;
        transaction.add(fragment, "qcfx_window");
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Uses commitAllowingStateLoss, so closing never throws after state is saved. Nulling window
     * lets the next pushFragment skip the remove.
     */
    public void closeFloatingWindow() {
        if (window != null) {
            activity.getFragmentManager().beginTransaction().remove(window).commitAllowingStateLoss();
            window = null;
        }
    }

    /**
     * Posts the close to the main looper, so callers on any thread get the transaction on the main
     * thread, after work already queued there.
     */
    public void closePayment() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                closeFloatingWindow();
            }
        });
    }
}
