/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.framework.login;

import com.tencent.ysdk.module.user.UserLoginRet;

public class SimpleYsdkLoginCallback {

    public boolean onYsdkLoginFail(UserLoginRet ret) {
        return false;
    }

    public void onYsdkLoginKickOut(UserLoginRet ret) {
    }

    public void onYsdkLoginSuccess(UserLoginRet ret, IYsdkLoginController controller) {
    }
}
