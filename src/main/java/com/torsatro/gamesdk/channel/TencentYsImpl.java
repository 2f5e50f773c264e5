/*
 * Adapts Tencent YSDK login, payment and activity-result handling to the shared Channel interface.
 * init reads payKey and androidX from an asset JSON file, starts YSDK, reports init success and
 * installs a user listener that also forwards successful login notifications. login opens the YSDK
 * login UI for QQ and WeChat and turns its outcome into a LoginResult; pay turns an order JSON
 * into a PayItem and calls buyGoods with the configured pay key. logout, pay, exit and the login
 * callbacks report through the listener field saved by init, so init must run first or that field
 * is still null.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.FileUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.SimpleYsdkLoginCallback;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentYsImpl extends Channel {

    /**
     * Tag used by every Log.d call in this class.
     */
    private final String TAG = "TencentYsImpl";

    /**
     * Set only by init; results go to this listener, never to the listener passed into login,
     * logout, pay or exit.
     */
    private ChannelCallBackListener mChannelCallBackListener;

    public TencentYsImpl(Context context) {
        super(context);
    }

    /**
     * Ignores its JSON argument; all setup happens in init.
     */
    @Override
    public void initChannel(String json) {

    }

    @Override
    public boolean isNeedUploadRealNameInfo() {
        // Always false, so this channel reports that no real-name info needs uploading.
        return false;
    }

    @Override
    public void init(final Activity activity, final HashMap<String, Object> params, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "init：");
        mChannelCallBackListener = callBackListener;
        try {
            // Any exception, such as a missing asset or key, is caught and logged, so payKey and
            // androidX keep their field defaults unless they were read before the failure.
            JSONObject jsonObject = FileUtils.readAssetAsJson(activity, "qcfx_yingyongbao_cfg.json");
            payKey = jsonObject.getString("payKey");
            androidX = jsonObject.getBoolean("androidX");
        } catch (Exception e) {
            Log.d(TAG, "  qcfx_yingyongbao_cfg.json  解析失败");
            e.printStackTrace();
        }
        YSDKApi.init();//初始化SDK
        // Success is reported right after YSDKApi.init, even when the config file failed to parse,
        // and before the user listener below is installed.
        callBackListener.onInitResult(true, "");
        // Only a login notification with flag 0 produces a callback here; failed notifications,
        // wakeups and relation lists are just logged.
        YSDKApi.setUserListener(new UserListener() {

            @Override
            public void OnLoginNotify(UserLoginRet userLoginRet) {
                Log.d(TAG, "OnLoginNotify");
                if (userLoginRet.flag == 0) {

                    // Builds the same payload as the login success path, for example {"open_id":…,
                    // "login_method":"qq", "open_key":…} on the QQ platform; a platform matching
                    // none of the three checks leaves login_method out.
                    Map<String, String> loginInfo = new HashMap<>();
                    loginInfo.put("open_id", userLoginRet.open_id);
                    if (userLoginRet.platform == ePlatform.Phone.val()) {
                        loginInfo.put("login_method", "phone");
                    } else if (userLoginRet.platform == ePlatform.QQ.val()) {
                        loginInfo.put("login_method", "qq");
                    } else if (userLoginRet.platform == ePlatform.WX.val()) {
                        loginInfo.put("login_method", "wechat");
                    }
                    loginInfo.put("open_key", userLoginRet.getAccessToken());

                    // Fixed type and value strings, identical in both login paths.
                    Map<String, String> extras = new HashMap<>();
                    extras.put("type", "1");
                    extras.put("value", "18");

                    mChannelCallBackListener.onLoginResult(new LoginResult(new Gson().toJson(loginInfo), extras));
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet wakeupRet) {
                Log.d(TAG, "OnWakeupNotify");
                // 唤起
            }

            @Override
            public void OnRelationNotify(UserRelationRet userRelationRet) {
                Log.d(TAG, "OnRelationNotify");
                // 关系链列表
            }
        });
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> params, final ChannelCallBackListener callBackListener) {
        Log.d(TAG, "login：");

        // Phone login is off and only QQ and WeChat are offered, with auto-login on, the
        // anti-addiction flow not skipped and no close button; the coupon view is tied to the
        // calling activity's class.
        YsdkLoginConfig.Builder builder = new YsdkLoginConfig.Builder()
                .configCouponViewShownInActivityClassName(activity.getClass().getName())
                .configPhoneLoginPlatform(false)
                .configLoginPlatform(ePlatform.QQ, ePlatform.WX)
                .configSkipYsdkAntiAddiction(false)
                .configYsdkAutoLogin(true)
                .configShowCloseButton(false);

        // Privacy and agreement links are added only when androidX was read as true from the
        // config file.
        if (androidX) {
            Map<String, String> privacyInfo = new HashMap<>();
            privacyInfo.put("《隐私政策》", "https://sdk.example/agreement?type=privacy");
            privacyInfo.put("《用户协议》", "https://sdk.example/agreement?type=service");
            builder.configPrivacyInfo(privacyInfo);
        }

        final YsdkLoginConfig ysdkLoginConfig = builder.create();

        YSDKApi.loginWithUi(ysdkLoginConfig, new SimpleYsdkLoginCallback() {

            @Override
            public boolean onYsdkLoginFail(UserLoginRet userLoginRet) {
                // The "" + turns a null message into the text "null" rather than passing null to
                // LoginResult.
                mChannelCallBackListener.onLoginResult(new LoginResult("" + userLoginRet.msg));
                return super.onYsdkLoginFail(userLoginRet);
            }

            @Override
            public void onYsdkLoginKickOut(@NonNull UserLoginRet userLoginRet) {
                // On kick-out the same config and this same callback reopen the login UI, so no
                // result is reported until a later success or failure.
                YSDKApi.loginWithUi(ysdkLoginConfig, this);
            }

            @Override
            public void onYsdkLoginSuccess(@NonNull UserLoginRet userLoginRet, @NonNull IYsdkLoginController ysdkLoginController) {

                // Only flag 0 counts as success; any other flag is reported with the SDK message.
                if (userLoginRet.flag == 0) {

                    Map<String, String> loginInfo = new HashMap<>();
                    loginInfo.put("open_id", userLoginRet.open_id);
                    if (userLoginRet.platform == ePlatform.Phone.val()) {
                        loginInfo.put("login_method", "phone");
                    } else if (userLoginRet.platform == ePlatform.QQ.val()) {
                        loginInfo.put("login_method", "qq");
                    } else if (userLoginRet.platform == ePlatform.WX.val()) {
                        loginInfo.put("login_method", "wechat");
                    }
                    loginInfo.put("open_key", userLoginRet.getAccessToken());

                    Map<String, String> extras = new HashMap<>();
                    extras.put("type", "1");
                    extras.put("value", "18");

                    mChannelCallBackListener.onLoginResult(new LoginResult(new Gson().toJson(loginInfo), extras));

                } else {
                    mChannelCallBackListener.onLoginResult(new LoginResult("" + userLoginRet.msg));
                }

                // Called after reporting in both branches, including when flag was non-zero.
                ysdkLoginController.onGameLoginSuccess();

            }
        });
    }


    @Override
    public void logout(Activity activity, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "logout：");
        // Logs out of YSDK first, then notifies the listener saved by init.
        YSDKApi.logout();
        mChannelCallBackListener.onLogout();
    }

    /**
     * Read from the config file in init and consulted only by login.
     */
    private boolean androidX;


    /**
     * 应用宝支付的支付密钥， 请在  qcfx_yingyongbao_cfg.json 中  设置
     */
    private String payKey = "";


    @Override
    public void pay(Activity activity, String purchaseOrder, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "pay：");
        try {
            // Needs zoneId, productId, productName, productDesc, price, num, unit and midasExt;
            // ysdkExt is optional and defaults to an empty string, and a missing required key or
            // bad JSON lands in the catch below.
            JSONObject purchaseOrderJson = new JSONObject(purchaseOrder);
            String zoneId = purchaseOrderJson.getString("zoneId");//角色所在分区
            PayItem payItem = new PayItem();
            payItem.id = purchaseOrderJson.getString("productId"); // 商品ID
            payItem.name = purchaseOrderJson.getString("productName"); // 商品名
            payItem.desc = purchaseOrderJson.getString("productDesc"); // 商品描述
            // getInt fails for a value that cannot be read as an int, which also ends in a FAILED
            // result.
            payItem.price = purchaseOrderJson.getInt("price"); //商品单价
            payItem.num = purchaseOrderJson.getInt("num");//购买商品的数量
            payItem.unit = purchaseOrderJson.getString("unit"); // 商品计价单位
            String ysdkExt;
            if (purchaseOrderJson.has("ysdkExt")) {
                ysdkExt = purchaseOrderJson.getString("ysdkExt");
            } else {
                ysdkExt = "";
            }
            String midasExt = purchaseOrderJson.getString("midasExt");
            // Passes false as the first argument and an empty byte array, together with payKey
            // from init.
            YSDKApi.buyGoods(false, zoneId, payItem, payKey, new byte[0], midasExt, ysdkExt, new PayListener() {

                @Override
                public void OnPayNotify(PayRet payRet) {
                    Log.d(TAG, "pay code: " + payRet.flag + "    state: " + payRet.payState);
                    // Success is judged by payState alone; flag is only logged, so a result with
                    // payState 0 is reported as SUCCESS whatever its flag.
                    if (payRet.payState == 0) {
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.SUCCESS));
                    } else {
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED, payRet.msg));
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing errors become a FAILED result carrying the exception message, so buyGoods is
            // never called for a malformed order.
            mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED, e.getMessage()));
        }
    }


    @Override
    public void reportRoleInfo(Activity activity, String playerInfo, ChannelCallBackListener callBackListener) {
        // Only logs; the player info is not sent anywhere.
        Log.d(TAG, "reportRoleInfo：");
    }


    @Override
    public void exit(Activity activity, int keyCode, KeyEvent event, ChannelCallBackListener callBackListener) {
        Log.d(TAG, "exit：");
        // Reports exit at once without calling YSDK or showing any dialog.
        mChannelCallBackListener.onExit();
    }


    @Override
    public String getSdkPlatform(Context context) {
        // A fixed identifier, independent of the context passed in.
        return "yyb1default";
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Runs the base class handling first, then passes the same result to YSDK.
        super.onActivityResult(activity, requestCode, resultCode, data);
        YSDKApi.onActivityResult(requestCode, resultCode, data);

    }
}
