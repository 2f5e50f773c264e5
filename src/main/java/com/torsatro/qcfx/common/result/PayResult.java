/*
 * Immutable payment outcome: success, failure or cancel, with an optional message that the
 * one-argument constructor leaves null.
 */
package com.torsatro.qcfx.common.result;

public class PayResult {

    public enum Type {SUCCESS, FAILED, CANCEL}

    public final Type type;
    public final String msg;

    public PayResult(Type type) {
        this(type, null);
    }

    public PayResult(Type type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
