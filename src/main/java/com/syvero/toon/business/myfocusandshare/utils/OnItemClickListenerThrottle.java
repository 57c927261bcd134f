/*
 * Applies the same gate as OnClickListenerThrottle to list rows: a tap within INTERVAL ms of the
 * last accepted tap is dropped.
 */
package com.syvero.toon.business.myfocusandshare.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * 防连点的列表项监听：上一次点击后 500 毫秒内的点击不处理
 */
public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {

    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        // Each instance keeps its own lastClickTime, so one listener shared by a whole list gates
        // taps on all its rows together.
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onItemClickBack(parent, view, position, id);
        }
    }

    public abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);
}
