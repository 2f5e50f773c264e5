package com.torsatro.qcfx.sdk.presenter;

/**
 * Base class of the screens' models.
 */
public class DialogModel {
}
