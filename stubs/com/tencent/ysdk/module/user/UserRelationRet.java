/** Stand-in for Tencent's YSDK (sign-in and billing, not rebuilt). */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
