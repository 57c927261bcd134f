/*
 * A popup that shows the inflated pop_trends_publish_first_tip layout at the size of its content;
 * callers place and show it through the PopupWindow methods.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvero.toon.R;

/**
 * 第一次发布动态时的提示：长按一段内容可以移动或删除
 */
public class PublishFirstTipView extends PopupWindow {

    public PublishFirstTipView(Context context) {
        super(View.inflate(context, R.layout.pop_trends_publish_first_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
