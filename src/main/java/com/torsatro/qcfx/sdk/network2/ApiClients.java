/*
 * Static holders for one shared Retrofit instance, its OkHttpClient and a logging interceptor.
 */
package com.torsatro.qcfx.sdk.network2;

import com.torsatro.qcfx.common.utils.logging.LoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClients {
    public static volatile Retrofit retrofit = null;
    public static LoggingInterceptor loggingInterceptor;
    public static OkHttpClient okHttpClient;
}
