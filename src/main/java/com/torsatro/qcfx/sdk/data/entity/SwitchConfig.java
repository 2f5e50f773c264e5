/*
 * Holds the user and privacy agreement page URLs, with getters named after the snake-case fields.
 */
package com.torsatro.qcfx.sdk.data.entity;

public class SwitchConfig {

    public String user_agreement_url;
    public String private_agreement_url;

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public String getPrivate_agreement_url() {
        return private_agreement_url;
    }
}
