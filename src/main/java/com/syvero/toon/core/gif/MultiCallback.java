/*
 * Fans one Drawable's redraw callbacks out to several views, so an animated image shown in many
 * places stays in step. Views are only ever added here, and the copy-on-write list lets callbacks
 * iterate while another thread adds a view.
 */
package com.syvero.toon.core.gif;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个动图 Drawable 的回调交给几个视图：动图的每一帧让它们都重画
 */
public class MultiCallback implements Drawable.Callback {

    private final boolean mUseViewInvalidate;
    private final List<View> mViews = new CopyOnWriteArrayList<>();

    /**
     * @param useViewInvalidate true 时整个视图重画，否则只重画 Drawable 的区域
     */
    public MultiCallback(boolean useViewInvalidate) {
        mUseViewInvalidate = useViewInvalidate;
    }

    public void addView(View view) {
        mViews.add(view);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        for (View view : mViews) {
            if (mUseViewInvalidate) {
                view.invalidate();
            } else {
                view.invalidate(who.getDirtyBounds());
            }
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        for (View view : mViews) {
            // Only the first registered view posts the next frame, so it runs once rather than
            // once per view, and with no views nothing is scheduled; the delay is target minus
            // now, e.g. when 1016 at uptime 1000 posts after 16 ms.
            view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
            break;
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        for (View view : mViews) {
            // Removing from every view is harmless, since removing a Runnable a view never posted
            // does nothing.
            view.removeCallbacks(what);
        }
    }
}
