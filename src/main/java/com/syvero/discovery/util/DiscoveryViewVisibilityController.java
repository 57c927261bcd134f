/*
 * Sets a view's visibility, optionally fading it in.
 */
package com.syvero.discovery.util;

import android.view.View;

/**
 * 发现页各段的显示与隐藏；给出时长时以渐变显示
 */
public class DiscoveryViewVisibilityController {

    public static void setVisibility(View view, int visibility) {
        setVisibility(view, visibility, 0);
    }

    /**
     * @param duration 显示时的渐变毫秒数，0 为立即
     */
    public static void setVisibility(View view, int visibility, long duration) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
        // Only showing animates: alpha restarts at 0 and rises to 1 over the duration. GONE,
        // INVISIBLE or a duration of 0 just switch.
        if (visibility == View.VISIBLE && duration > 0) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).start();
        }
    }
}
