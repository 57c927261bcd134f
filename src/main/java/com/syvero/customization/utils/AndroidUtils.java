/*
 * Converts pixels to dp using the system density.
 */
package com.syvero.customization.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class AndroidUtils {

    /**
     * 像素换算为 dp，保留两位小数
     */
    public static float px2dpf2(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // With density 3, 10 px becomes 333.33 hundredths, which rounds to 3.33 dp.
        return Math.round(px / density * 100) / 100f;
    }
}
