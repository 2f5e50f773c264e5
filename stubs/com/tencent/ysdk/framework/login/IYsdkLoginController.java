/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.framework.login;

public interface IYsdkLoginController {
    void onGameLoginSuccess();
}
