/** Stand-in for Tencent's YSDK, not rebuilt. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
