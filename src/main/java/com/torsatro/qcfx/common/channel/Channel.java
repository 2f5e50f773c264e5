/*
 * Declares the contract a channel adapter fills in, so the game reaches any channel SDK through
 * one type: setup from a JSON string, init, login, logout, payment, role reporting and exit. Each
 * outcome comes back through a ChannelCallBackListener. The context given to the constructor is
 * kept for the adapter's use.
 */
package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.HashMap;

/**
 * Description : 渠道基类，每个渠道的适配实现它，游戏通过它调用渠道 SDK
 */
public abstract class Channel {

    public final Context context;

    public Channel(Context context) {
        this.context = context;
    }

    public abstract void initChannel(String json);

    public abstract boolean isNeedUploadRealNameInfo();

    public abstract void init(Activity activity, HashMap<String, Object> params, ChannelCallBackListener callBackListener);

    public abstract void login(Activity activity, HashMap<String, Object> params, ChannelCallBackListener callBackListener);

    public abstract void logout(Activity activity, ChannelCallBackListener callBackListener);

    public abstract void pay(Activity activity, String purchaseOrder, ChannelCallBackListener callBackListener);

    public abstract void reportRoleInfo(Activity activity, String playerInfo, ChannelCallBackListener callBackListener);

    public abstract void exit(Activity activity, int keyCode, KeyEvent event, ChannelCallBackListener callBackListener);

    public abstract String getSdkPlatform(Context context);

    /**
     * This is the only method with a body, and that body is empty. Adapters that never start an
     * activity for a result can leave it alone.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
