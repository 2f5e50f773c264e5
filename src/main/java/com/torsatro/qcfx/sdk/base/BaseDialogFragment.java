/*
 * Base for the SDK's full-screen dialogs: subclasses name a layout and supply a presenter and the
 * view it drives. onCreate applies the transparent full-screen style, creates the presenter and
 * hands it the view. onCreateView inflates the named layout, and onDestroy detaches the view.
 * Cancelling goes through onClose, which subclasses may override.
 */
package com.torsatro.qcfx.sdk.base;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.presenter.LoadingView;
import com.torsatro.qcfx.sdk.presenter.PresenterHolder;

/**
 * Description : SDK 全屏弹窗的基类，按名字加载布局，并把 createView 给出的界面交给 presenter
 */
public abstract class BaseDialogFragment<M, V, P extends PresenterHolder<M, V>> extends DialogFragment {

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, RetrofitClient.getStyleId(getActivity(), "qcfx_dialog_fullscreen_transparent"));
        presenter = createPresenter();
        if (presenter != null) {
            // The view is cast to LoadingView, so createView must return an object implementing it
            // or null. Any other object throws ClassCastException here.
            presenter.view = (LoadingView) createView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is resolved by the name getLayoutName returns, through
        // RetrofitClient.getLayoutId, and is not attached to the container.
        return inflater.inflate(RetrofitClient.getLayoutId(getActivity(), getLayoutName()), container, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onClose();
    }

    public void onClose() {
        // Allows state loss, so a close arriving after the activity saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clearing the view means presenter callbacks arriving after destruction find null and
            // must check for it, as LoginPresenter does.
            presenter.view = null;
        }
    }

    public abstract P createPresenter();

    public abstract V createView();

    public abstract String getLayoutName();
}
