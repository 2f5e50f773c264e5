/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int flag;
    public int payState;
    public String msg;
}
