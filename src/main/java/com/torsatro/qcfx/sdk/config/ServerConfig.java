/*
 * Process-wide holder of service base URLs, each built by joining a fixed https prefix with a
 * shared suffix. getInstance lazily creates one shared object. setSuffix rebuilds every suffixed
 * URL from the new suffix. RetrofitClient reads issueUrl only once, when it first builds its
 * client, so the suffix must be set before that first request.
 */
package com.torsatro.qcfx.sdk.config;

/**
 * Description : 服务器地址配置中心
 */
public class ServerConfig {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ServerConfig instance;

    // 服务器地址后缀
    public String suffix;
    public String sdkGameUrl;
    public String issueUrl;
    public String sdkUrl;
    public String userUrl;
    public String h5ApiUrl;
    public String h5PayUrl;

    public String h5Url;

    /**
     * With the empty suffix each URL starts as its bare prefix; sdkGameUrl never gets the suffix,
     * here or in setSuffix.
     */
    public ServerConfig() {
        suffix = "";
        sdkGameUrl = "https://sdk-game";
        issueUrl = "https://issue-game" + suffix;
        sdkUrl = "https://sdk-game" + suffix;
        userUrl = "https://sdk-user" + suffix;
        h5ApiUrl = "https://h5sdk" + suffix;
        h5PayUrl = "https://h5sdk" + suffix;

        h5Url = "https://h5sdk" + suffix;

    }

    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        issueUrl = "https://issue-game" + this.suffix;
        sdkUrl = "https://sdk-game" + this.suffix;
        userUrl = "https://sdk-user" + this.suffix;
        h5ApiUrl = "https://h5sdk" + this.suffix;
        h5PayUrl = "https://h5sdk" + this.suffix;
        h5Url = "https://h5sdk" + this.suffix;
    }
}
