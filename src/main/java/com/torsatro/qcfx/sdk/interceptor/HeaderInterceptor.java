/*
 * Adds gameId and platform headers to every outgoing request, adds a token header once SdkCore
 * holds a session, and passes the rebuilt request on.
 */
package com.torsatro.qcfx.sdk.interceptor;

import com.torsatro.qcfx.sdk.core.SdkCore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description : 为每个请求加上 gameId、platform，登录后再加上 token
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        SdkCore core = SdkCore.getInstance();
        // header() replaces any same-named header instead of adding a second one. SdkCore.init
        // must have set gameInfo first, or this throws.
        Request.Builder builder = chain.request().newBuilder()
                .header("gameId", core.gameInfo.gameId)
                .header("platform", core.platform);
        if (core.session != null) {
            // The token is read on every request, so a login or logout takes effect on the next
            // call without rebuilding the client.
            builder.header("token", core.session.getToken());
        }
        return chain.proceed(builder.build());
    }
}
