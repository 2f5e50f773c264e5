/** Stand-in for Tencent's YSDK (sign-in and billing, not rebuilt). */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX, Phone;

    public int val() {
        return ordinal() + 1;
    }
}
