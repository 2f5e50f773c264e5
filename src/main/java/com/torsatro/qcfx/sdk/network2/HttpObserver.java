/*
 * RxJava observer base for calls that return BaseHttpResult. It shows an optional loading view on
 * subscribe and hides it on every outcome, then reduces each result to onSuccess or onFailure. A
 * server response that is not successful reaches onFailure with the server message and a false
 * network flag. A thrown error is mapped to a message through ErrorMapper, and connection,
 * timeout, network and unknown-host types are flagged as network errors.
 */
package com.torsatro.qcfx.sdk.network2;

import android.accounts.NetworkErrorException;

import com.torsatro.qcfx.sdk.error.ErrorMapper;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;
import com.torsatro.qcfx.sdk.presenter.LoadingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class HttpObserver<T> implements Observer<BaseHttpResult<T>> {
    /**
     * Defaults to true, so with the one-argument constructor the loading view is shown whenever it
     * is non-null.
     */
    public boolean showLoading = true;
    public LoadingView loadingView;

    public HttpObserver(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public HttpObserver(LoadingView loadingView, boolean showLoading) {
        this.loadingView = loadingView;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading && loadingView != null) {
            loadingView.show();
        }
    }

    @Override
    public void onNext(BaseHttpResult<T> t) {
        // Loading is hidden on the first result, before dispatch; onComplete and onError call
        // hideLoading as well.
        hideLoading();
        if (t.isSuccessFul()) {
            onSuccess(t);
        } else {
            onFailure(t.getMsg(), false);
        }

    }
    public abstract void onFailure(String errorMsg, boolean isNetWorkError);

    public abstract void onSuccess(BaseHttpResult<T> t);

    @Override
    public void onError(Throwable e) {
        hideLoading();
        //网络错误
        if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException
                || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
            onFailure(ErrorMapper.map(e).message, true); //连接错误
        } else {
            onFailure(ErrorMapper.map(e).message, false);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    /**
     * Uses the same condition as onSubscribe, so hide is called only when show could have been.
     */
    public final void hideLoading() {
        if (showLoading && loadingView != null) {
            loadingView.hide();
        }
    }
}
