/*
 * Focusable popup inflated from its own layout, full width and as tall as its content. Both action
 * buttons share the caller's single listener, so the caller tells them apart by the clicked view
 * and can compare it with getButton1 and getButton2.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.syvero.toon.R;

/**
 * 底部弹出的两个按钮（accept、reject）和取消；按钮的点击交给调用方，取消只关闭
 */
public class CCardPopupWindow extends PopupWindow {

    private final Button mButton1;
    private final Button mButton2;

    public CCardPopupWindow(Activity activity, View.OnClickListener listener) {
        // The last argument true makes the popup focusable, so it takes focus and key input while
        // shown.
        super(View.inflate(activity, R.layout.popup_ccard, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mButton1 = (Button) view.findViewById(R.id.accept);
        mButton2 = (Button) view.findViewById(R.id.reject);
        mButton1.setOnClickListener(listener);
        mButton2.setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Color 0 is fully transparent, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public Button getButton1() {
        return mButton1;
    }

    public Button getButton2() {
        return mButton2;
    }
}
