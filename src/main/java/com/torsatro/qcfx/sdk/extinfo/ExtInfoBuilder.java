/*
 * Serializes the game id, platform, device model and OS release into one JSON object string.
 */
package com.torsatro.qcfx.sdk.extinfo;

import android.os.Build;

import com.google.gson.Gson;
import com.torsatro.qcfx.sdk.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

public class ExtInfoBuilder {

    public static final ExtInfoBuilder instance = new ExtInfoBuilder();

    public static ExtInfoBuilder getInstance() {
        return instance;
    }

    public String build() {
        Map<String, String> extInfo = new HashMap<>();
        // gameInfo is null until SdkCore.init runs, so calling build earlier throws
        // NullPointerException. Key order in the output follows HashMap iteration, not insertion.
        extInfo.put("gameId", SdkCore.getInstance().gameInfo.gameId);
        extInfo.put("platform", SdkCore.getInstance().platform);
        extInfo.put("deviceModel", Build.MODEL);
        extInfo.put("osVersion", Build.VERSION.RELEASE);
        return new Gson().toJson(extInfo);
    }
}
