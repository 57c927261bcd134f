/*
 * Small view helpers for frame pages: hiding a label row when its value is empty, and drawing a
 * service level as a row of stars.
 */
package com.syvero.toon.business.frame.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * frame 的界面工具
 */
public class ViewUtils {

    /**
     * 有内容时显示内容和它所在的行，没有内容时行不显示
     */
    public static void showView(TextView textView, String value, android.view.View row) {
        textView.setText(value);
        // The text is set even when it is empty; a null or empty value hides the whole row.
        row.setVisibility(TextUtils.isEmpty(value) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * 服务等级：标题文字加等级个数的星
     */
    public static void showServiceLevel(Context context, LinearLayout container, TextView titleView, LinearLayout levelView, String title, String serviceLevel) {
        container.setVisibility(android.view.View.VISIBLE);
        titleView.setText(title);
        // Old stars are removed first, so repeated calls do not pile up.
        levelView.removeAllViews();
        int level = 0;
        // Only a plain digit string counts: null, empty, "-1" or "2.5" all give zero stars, yet
        // the container is still shown. For example, "3" yields three stars of 12dp each.
        if (!TextUtils.isEmpty(serviceLevel) && TextUtils.isDigitsOnly(serviceLevel)) {
            level = Integer.parseInt(serviceLevel);
        }
        int size = ScreenUtil.dp2px(12);
        for (int i = 0; i < level; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.workbench_level_star);
            levelView.addView(star, new LinearLayout.LayoutParams(size, size));
        }
    }
}
