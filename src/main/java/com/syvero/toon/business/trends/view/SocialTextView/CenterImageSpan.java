/*
 * An ImageSpan that adds a gap on its right in the reported width, and draws its drawable centred
 * in the line's top-to-bottom band instead of on the baseline.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的小图标，右边留 rightPadding 像素
 */
public class CenterImageSpan extends ImageSpan {

    private final int mRightPadding;

    public CenterImageSpan(Context context, int resourceId, int rightPadding) {
        super(context, resourceId);
        mRightPadding = rightPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the drawable's right bound plus the gap. fm is left untouched, so the line
        // height comes from the text.
        return getDrawable().getBounds().right + mRightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The offset centres the drawable: with top 0, bottom 60 and drawable bottom 40, it is 0 +
        // (60 - 40) / 2 = 10.
        int transY = top + (bottom - top - drawable.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
