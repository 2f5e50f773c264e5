package com.torsatro.qcfx.sdk.h5;

/**
 * Description : h5 支付页调用的方法
 */
public interface PayJsInterface {

    String getToken();

    String getExtInfo();

    String getOfficialOrderInfo();

    void evokePayment(int type, String url);

    String getOrderParams();

    void closeOfficialPayWindow();

    void onPaymentResult(String status);
}
