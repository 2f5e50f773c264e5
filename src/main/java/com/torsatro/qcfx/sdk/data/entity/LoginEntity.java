/*
 * Session returned by the login endpoints; SdkCore saves it as JSON, and its token goes into
 * request headers.
 */
package com.torsatro.qcfx.sdk.data.entity;

public class LoginEntity {

    public String uid;
    public String token;

    public String getToken() {
        return token;
    }
}
