/** Stand-in for Tencent's YSDK (sign-in and billing, not rebuilt). */
package com.tencent.ysdk.framework.login;

public interface IYsdkLoginController {
    void onGameLoginSuccess();
}
