/*
 * Follow-up dialog with two buttons that both close it; the exit button also finishes the activity
 * passed in. The listener interface declares no methods, so setting listener changes nothing about
 * these clicks.
 */
package com.torsatro.qcfx.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torsatro.qcfx.sdk.network.RetrofitClient;

/**
 * Description : 不同意协议后的二次弹窗：退出游戏，或返回协议
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    public AgreementDialogListener listener;
    public TextView exitButton;
    public TextView backButton;

    public AgreementDialog(Activity activity) {
        // Style and layout are looked up by name, and the lookups below need tv_exit and tv_back
        // in that layout, or setOnClickListener throws on null.
        super(activity, RetrofitClient.getStyleId(activity, "qcfx_dialog_fullscreen_transparent"));
        this.activity = activity;
        setContentView(RetrofitClient.getLayoutId(activity, "qcfx_agreement_dialog"));
        exitButton = findViewById(RetrofitClient.getViewId(activity, "tv_exit"));
        backButton = findViewById(RetrofitClient.getViewId(activity, "tv_back"));
        exitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog is gone before the activity finishes; for the back
        // button, dismissing is all that happens.
        dismiss();
        if (v == exitButton) {
            activity.finish();
        }
    }

    public interface AgreementDialogListener {
    }
}
