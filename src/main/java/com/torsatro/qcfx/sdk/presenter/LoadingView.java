/*
 * View contract a presenter drives: show, hide, and display an error message.
 */
package com.torsatro.qcfx.sdk.presenter;

public interface LoadingView {

    void show();

    void hide();

    void showError(String message);
}
