/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public final int flag;
    public final String open_id;
    public final int platform;
    public final String msg;
    private final String accessToken;

    public UserLoginRet(int flag, String openId, int platform, String accessToken, String msg) {
        this.flag = flag;
        this.open_id = openId;
        this.platform = platform;
        this.accessToken = accessToken;
        this.msg = msg;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
