package com.torsatro.qcfx.sdk.presenter;

/**
 * Marker of the models a PresenterHolder creates.
 */
public interface Presenter {
}
