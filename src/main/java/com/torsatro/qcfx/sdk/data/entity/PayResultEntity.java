/*
 * Payment status payload with one string field and its getter.
 */
package com.torsatro.qcfx.sdk.data.entity;

public class PayResultEntity {

    public String status;

    public String getStatus() {
        return status;
    }
}
