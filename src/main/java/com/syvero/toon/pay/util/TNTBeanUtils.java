package com.syvero.toon.pay.util;

import android.content.Context;

import com.syvero.toon.R;

/**
 * 钱包标题栏的颜色，与应用标题栏一致
 */
public class TNTBeanUtils {

    public static int getTitleBgColor(Context context) {
        return context.getResources().getColor(R.color.title_bar_bg_color);
    }

    public static int getTitleTextColor(Context context) {
        return context.getResources().getColor(R.color.title_bar_txt_color);
    }

    public static int getTitleBackColor(Context context) {
        return context.getResources().getColor(R.color.title_bar_left_icon_color);
    }
}
