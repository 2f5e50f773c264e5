/*
 * Builds and caches the shared Retrofit ApiService, and also holds separate static helpers. The
 * helpers check phone numbers, look up resource ids by name, query a content path and set system
 * UI flags. getService creates the logging interceptor, OkHttpClient and Retrofit once, under a
 * lock on ApiClients.class, and stores them in fields inherited from ApiClients. It then caches
 * the service made from that Retrofit instance.
 */
package com.torsatro.qcfx.sdk.network;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.utils.logging.Level;
import com.torsatro.qcfx.common.utils.logging.LoggingInterceptor;
import com.torsatro.qcfx.sdk.interceptor.HeaderInterceptor;
import com.torsatro.qcfx.sdk.config.ServerConfig;
import com.torsatro.qcfx.sdk.api.ApiService;
import com.torsatro.qcfx.sdk.network2.ApiClients;
import com.torsatro.qcfx.sdk.network2.JsonConverterFactory;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient extends ApiClients {

    /**
     * Cached service; once set, later calls return it without touching retrofit again.
     */
    public static ApiService service;

    public static ApiService getService() {
        if (null == service) {
            if (retrofit == null) {
                synchronized (ApiClients.class) {
                    // Checked again inside the lock, so two threads that both saw null still build
                    // only one client.
                    if (retrofit == null) {
                        loggingInterceptor = new LoggingInterceptor.Builder()
                                .loggable(true)
                                .level(Level.BODY)
                                .log(4)
                                .request("QCFX_LOG")
                                .response("QCFX_LOG")
                                .build();
                        // The logging interceptor is added first, so it sees each request before
                        // HeaderInterceptor handles it. Each timeout is 15 seconds. A failed
                        // connection is not retried by OkHttp and is reported to the observer as
                        // it is.
                        okHttpClient = new OkHttpClient.Builder()
                                .addInterceptor(loggingInterceptor)
                                .addInterceptor(new HeaderInterceptor())
                                .connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(15, TimeUnit.SECONDS)
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(false)
                                .build();
                        // The base URL is read here only once, so later ServerConfig.setSuffix
                        // calls do not change where requests go.
                        Retrofit.Builder builder = new Retrofit.Builder()
                                .baseUrl(ServerConfig.getInstance().issueUrl)
                                .client(okHttpClient)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                        // Responses are parsed by JsonConverterFactory with a default Gson, and
                        // calls are returned as RxJava 2 types.
                        retrofit = builder.addConverterFactory(new JsonConverterFactory(new Gson()))
                                .build();
                    }
                }
            }
            service = retrofit.create(ApiService.class);
        }
        return service;
    }

    /**
     * Requires exactly 11 digits starting with 1. For example, "13912345678" passes, while
     * "23912345678" and a 10-digit number fail; empty input returns false without matching.
     */
    public static boolean isPhoneNumber(CharSequence target) {
        if (target.length() > 0) {
            String telRegex = "^[1]\\d{10}$";
            return Pattern.matches(telRegex, target);
        } else {
            return false;
        }
    }

    /**
     * Looks the name up among this package's resources; getIdentifier returns 0 when no such
     * layout exists, as do the two lookups below.
     */
    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getViewId(Context context, String viewName) {
        return context.getResources().getIdentifier(viewName, "id", context.getPackageName());
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the query gives no cursor
     * or no rows. getColumnIndexOrThrow throws if the column is absent.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"_data"};
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static void setSystemUiFlags(View view) {
        int flags;
        // From API 12 to 18 a fixed flag value of 8 is applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            flags = 8;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on, the status and navigation bars are hidden in immersive mode, and
                // the layout is kept stable so content does not jump when the bars change.
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                // On Honeycomb and older, the view's flags are left unchanged.
                return;
            }
        }
        view.setSystemUiVisibility(flags);
    }
}
