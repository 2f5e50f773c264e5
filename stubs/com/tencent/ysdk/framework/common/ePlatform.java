/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX, Phone;

    public int val() {
        return ordinal() + 1;
    }
}
