/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.framework.login;

import com.tencent.ysdk.framework.common.ePlatform;

import java.util.Map;

public class YsdkLoginConfig {

    public String couponViewActivity;
    public boolean phoneLoginPlatform;
    public ePlatform[] loginPlatforms;
    public boolean skipAntiAddiction;
    public boolean autoLogin;
    public boolean showCloseButton;
    public Map<String, String> privacyInfo;

    public static class Builder {
        private final YsdkLoginConfig config = new YsdkLoginConfig();

        public Builder configCouponViewShownInActivityClassName(String name) { config.couponViewActivity = name; return this; }
        public Builder configPhoneLoginPlatform(boolean phone) { config.phoneLoginPlatform = phone; return this; }
        public Builder configLoginPlatform(ePlatform... platforms) { config.loginPlatforms = platforms; return this; }
        public Builder configSkipYsdkAntiAddiction(boolean skip) { config.skipAntiAddiction = skip; return this; }
        public Builder configYsdkAutoLogin(boolean auto) { config.autoLogin = auto; return this; }
        public Builder configShowCloseButton(boolean show) { config.showCloseButton = show; return this; }
        public Builder configPrivacyInfo(Map<String, String> info) { config.privacyInfo = info; return this; }
        public YsdkLoginConfig create() { return config; }
    }
}
