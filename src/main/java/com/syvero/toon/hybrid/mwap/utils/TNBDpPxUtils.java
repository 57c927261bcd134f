/*
 * Converts dp to whole pixels with the screen density.
 */
package com.syvero.toon.hybrid.mwap.utils;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class TNBDpPxUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
