/*
 * A loading dialog using the BaseLoadingDialog style; show(text) updates the label, then shows the
 * dialog.
 */
package com.syvero.toon.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 钱包页面的加载框，与应用的加载框同一布局；text 为空时只显示进度
 */
public class IssLoadingDialog extends Dialog {

    public IssLoadingDialog(Context context) {
        super(context, R.style.BaseLoadingDialog);
        // The content view is set here, so findViewById in show(String) can find tv_base_loading.
        setContentView(R.layout.dialog_base_loading);
    }

    public void show(String text) {
        TextView textView = (TextView) findViewById(R.id.tv_base_loading);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The label is set before showing, so the dialog never appears with the previous text.
        show();
    }
}
