/*
 * Turns a request failure into the text shown to the player. Exception types are checked in order:
 * connection failures, timeouts, HTTP errors with their status code, JSON parse errors, then the
 * exception's own message.
 */
package com.torsatro.qcfx.sdk.error;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * Description : 把请求的异常转成给玩家看的提示
 */
public class ErrorMapper {

    public final String message;

    public ErrorMapper(String message) {
        this.message = message;
    }

    public static ErrorMapper map(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof NetworkErrorException) {
            return new ErrorMapper("网络连接失败，请检查网络");
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            return new ErrorMapper("网络连接超时，请稍后重试");
        } else if (e instanceof HttpException) {
            // For example, a 502 response becomes the server-error text followed by (502).
            return new ErrorMapper("服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            return new ErrorMapper("数据解析错误");
        }
        // Falls back to getMessage, which is null for exceptions created without a message.
        return new ErrorMapper(e.getMessage());
    }
}
