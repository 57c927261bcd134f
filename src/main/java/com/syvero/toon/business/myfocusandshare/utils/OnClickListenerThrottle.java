/*
 * Drops clicks that come within INTERVAL ms of the last accepted one and passes the rest to
 * onClickBack.
 */
package com.syvero.toon.business.myfocusandshare.utils;

import android.view.View;

/**
 * 防连点的点击监听：上一次点击后 500 毫秒内的点击不处理
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes, and dropped clicks do not
        // move it. Example: clicks at 1000, 1300 and 1500 ms run the first and third.
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onClickBack(v);
        }
    }

    public abstract void onClickBack(View v);
}
