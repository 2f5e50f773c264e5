/*
 * Floating-window panel with two buttons. Close dismisses the floating window through SdkCore.
 * Logout closes the window and then asks SdkCore to log out half a second later. The layout is
 * chosen by name through getLayoutName, and no presenter or loading view is created because both
 * factory methods return null.
 */
package com.torsatro.qcfx.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.core.SdkCore;
import com.torsatro.qcfx.sdk.base.BaseDialogFragment;
import com.torsatro.qcfx.sdk.network.RetrofitClient;
import com.torsatro.qcfx.sdk.presenter.DialogModel;
import com.torsatro.qcfx.sdk.presenter.LoadingView;
import com.torsatro.qcfx.sdk.presenter.PresenterHolder;

public class FloatingContentFragment extends BaseDialogFragment<DialogModel, LoadingView, PresenterHolder<DialogModel, LoadingView>> {

    public TextView closeButton;
    public TextView logoutButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // 获取 退出登录 和 关闭悬浮窗 按钮
        logoutButton = getView().findViewById(RetrofitClient.getViewId(getView().getContext(), "tv_logout"));
        closeButton = getView().findViewById(RetrofitClient.getViewId(getView().getContext(), "tv_close"));

        //退出登录
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkCore.getInstance().closeFloatingWindow();
                // The logout is posted 500 ms later on the activity's decor view, so it runs after
                // the window close has been requested. getActivity() must still be attached at
                // click time.
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SdkCore.getInstance().logout(true);
                    }
                }, 500);

            }
        });
        //关闭弹窗
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkCore.getInstance().closeFloatingWindow();
            }
        });



    }



    @Override
    public PresenterHolder<DialogModel, LoadingView> createPresenter() {
        return null;
    }
    @Override
    public String getLayoutName() {
        return "qcfx_floating_content";
    }

    @Override
    public LoadingView createView() {
        return null;
    }

    @Override
    public void onClose() {
        // Closing through the base-class hook has the same effect as the close button.
        SdkCore.getInstance().closeFloatingWindow();
    }
}
