/*
 * Gives a view a fixed width and height; a null view is ignored.
 */
package com.syvero.discovery.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 按给出的宽高设置 View 的大小
 */
public class DiscoveryMeasureHelper {

    public static void resetSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet placed in a layout has no params, so new ones are made;
            // setLayoutParams then requests a fresh layout pass.
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
