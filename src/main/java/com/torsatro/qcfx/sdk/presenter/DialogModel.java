/*
 * Empty type used as the model parameter by dialogs that have no presenter.
 */
package com.torsatro.qcfx.sdk.presenter;

public class DialogModel {
}
