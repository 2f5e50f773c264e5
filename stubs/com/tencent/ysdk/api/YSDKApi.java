/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.api;

import android.content.Intent;

import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.SimpleYsdkLoginCallback;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayDeque;
import java.util.Queue;

public class YSDKApi {

    public enum LoginAnswer {SUCCESS, FAIL, KICK_OUT}

    /** What the login UI answers next, as a test set it; with none set it answers a failure. */
    public static final Queue<LoginAnswer> loginAnswers = new ArrayDeque<>();
    public static UserLoginRet loginUser;
    public static YsdkLoginConfig loginConfig;
    public static UserListener userListener;
    /** Unpaid unless a test's own call sets it. */
    public static boolean paid;
    public static PayItem payItem;
    public static int activityRequestCode;

    public static void init() {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void loginWithUi(YsdkLoginConfig config, SimpleYsdkLoginCallback callback) {
        loginConfig = config;
        LoginAnswer answer = loginAnswers.poll();
        if (answer == LoginAnswer.SUCCESS) {
            callback.onYsdkLoginSuccess(loginUser, new IYsdkLoginController() {
                @Override
                public void onGameLoginSuccess() {
                }
            });
        } else if (answer == LoginAnswer.KICK_OUT) {
            callback.onYsdkLoginKickOut(loginUser);
        } else {
            callback.onYsdkLoginFail(answer == null ? new UserLoginRet(-1, null, 0, null, "no login") : loginUser);
        }
    }

    public static void logout() {
        loginUser = null;
    }

    /**
     * Answers at once on the calling thread and shows no payment screen, unlike YSDK, whose
     * buyGoods opens Tencent's payment UI and notifies the listener after the player finishes.
     */
    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String key, byte[] appResData,
                                String midasExt, String ysdkExt, PayListener listener) {
        payItem = item;
        PayRet ret = new PayRet();
        ret.payState = paid ? 0 : 1;
        ret.msg = paid ? "" : "unpaid";
        listener.OnPayNotify(ret);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityRequestCode = requestCode;
    }
}
