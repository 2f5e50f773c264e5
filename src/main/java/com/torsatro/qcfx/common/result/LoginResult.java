/*
 * Immutable login outcome whose constructor fixes its shape. The two-argument form marks success
 * and carries a JSON payload and extras. The one-argument form marks failure and carries only a
 * message, leaving the other fields null.
 */
package com.torsatro.qcfx.common.result;

import java.util.Map;

public class LoginResult {

    public final boolean success;
    public final String json;
    public final Map<String, String> extras;
    public final String msg;

    public LoginResult(String json, Map<String, String> extras) {
        this.success = true;
        this.json = json;
        this.extras = extras;
        this.msg = null;
    }

    public LoginResult(String msg) {
        this.success = false;
        this.json = null;
        this.extras = null;
        this.msg = msg;
    }
}
