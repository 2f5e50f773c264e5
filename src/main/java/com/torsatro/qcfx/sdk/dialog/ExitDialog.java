/*
 * Full-screen transparent dialog whose exit button passes clicks to an optional ExitListener. Its
 * show and dismiss are guarded so that repeated or ill-timed calls do nothing.
 */
package com.torsatro.qcfx.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.network.RetrofitClient;

public class ExitDialog extends Dialog implements View.OnClickListener {
    public TextView exitButton;
    public ExitListener listener;
    public Activity activity;

    public ExitDialog(Activity context) {

        // The style, the layout and the button id are all looked up by resource name through
        // RetrofitClient helpers, not through R fields.
        super(context, RetrofitClient.getStyleId(context, "qcfx_dialog_fullscreen_transparent"));
        activity = context;
        initView();
    }
    @Override
    public void show() {
        // Does nothing if the host activity is finishing or the dialog is already visible, so
        // repeated show calls do not stack.
        if (!activity.isFinishing() && !this.isShowing() ) {
            super.show();
        }
    }
    @Override
    public void dismiss() {
        // Skipped while the dialog is not showing.
        if (this.isShowing()) {
            super.dismiss();
        }
    }
    public final void initView() {
        // 加载自定义布局文件
        View contentView = View.inflate(activity, RetrofitClient.getLayoutId(getContext(), "qcfx_reminder_tip"), null);
        // 设置布局文件
        setContentView(contentView);

        // 获取 关闭游戏 按钮
        exitButton = findViewById(RetrofitClient.getViewId(getContext(), "tv_exit_game"));
        exitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is assigned, and the dialog never dismisses itself
        // here; dismissing is left to the listener or the caller.
        if(v == exitButton&&listener!=null){
            listener.onExit();
        }
    }

    public interface ExitListener{
         void onExit();
    }
}
