/*
 * Holds a LoadingView and a presenter that the subclass's createPresenter supplies during
 * construction.
 */
package com.torsatro.qcfx.sdk.presenter;

public abstract class PresenterHolder<M, V> {
    public Presenter presenter;

    public LoadingView view;

    public PresenterHolder(){
        this.presenter = createPresenter();

    }

    public abstract Presenter createPresenter();
}
