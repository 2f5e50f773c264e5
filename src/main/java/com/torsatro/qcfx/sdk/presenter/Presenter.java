/*
 * Marker with no methods; LoginPresenter returns a LoginRepository as one and casts it back before
 * each call.
 */
package com.torsatro.qcfx.sdk.presenter;

public interface Presenter {
}
