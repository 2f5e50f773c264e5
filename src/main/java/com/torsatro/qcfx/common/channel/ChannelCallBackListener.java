package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

/**
 * Description : 游戏实现的回调，接收渠道的初始化、登录、登出、支付和退出结果
 */
public interface ChannelCallBackListener {

    void onInitResult(boolean success, String msg);

    void onLoginResult(LoginResult result);

    void onLogout();

    void onPayResult(PayResult result);

    void onExit();
}
