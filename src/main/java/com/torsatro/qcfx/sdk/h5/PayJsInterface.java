/*
 * Methods a payment page can call: reading the token, extra info, order and order params, starting
 * a payment, closing the window and reporting a status.
 */
package com.torsatro.qcfx.sdk.h5;

public interface PayJsInterface {

    String getToken();

    String getExtInfo();

    String getOfficialOrderInfo();

    void evokePayment(int type, String url);

    String getOrderParams();

    void closeOfficialPayWindow();

    void onPaymentResult(String status);
}
