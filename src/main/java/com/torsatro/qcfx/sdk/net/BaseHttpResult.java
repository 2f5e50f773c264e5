/*
 * Generic reply envelope. isSuccessFul treats only code 0 as success, and a reply without a code
 * field deserializes with code 0, so it also counts as success.
 */
package com.torsatro.qcfx.sdk.net;

/**
 * Description : 服务器返回的 {"code":0,"msg":"…","data":…}，code 为 0 表示成功
 */
public class BaseHttpResult<T> {

    public int code;
    public String msg;
    public T data;

    public boolean isSuccessFul() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
