/*
 * Drops repeated clicks that arrive within a set interval (500 ms by default). Only clicks that
 * pass are forwarded to the subclass's onViewClick.
 */
package com.syvero.discovery.util;

import android.view.View;

public abstract class DiscoveryBasicOnClickListener implements View.OnClickListener {

    private long mClickSleepTime;
    private long mLastClickTime;

    public DiscoveryBasicOnClickListener() {
        this(500L);
    }

    public DiscoveryBasicOnClickListener(long clickSleepTime) {
        mClickSleepTime = clickSleepTime;
    }

    @Override
    public void onClick(View v) {
        // A zero or negative interval lets every click through. mLastClickTime starts at 0, so the
        // first click passes. With 500 ms, a click at 1000 after one at 0 fires; a click at 1400
        // then gives 400, which is not over 500, so it is dropped and the timer is not reset.
        if(mClickSleepTime <= 0 || System.currentTimeMillis() - mLastClickTime > mClickSleepTime) {
            onViewClick(v);
            // The time is stamped after the handler runs, so a slow handler pushes the next
            // allowed click later.
            mLastClickTime = System.currentTimeMillis();
        }
    }

    public abstract void onViewClick(View view);
}
