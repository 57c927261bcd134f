/*
 * An abstract ClickableSpan that only restyles its range and leaves the click handling to
 * subclasses.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.syvero.toon.R;

/**
 * 动态文字中可点的一段（位置、视频、语音）：动态标题色，不带下划线
 */
public abstract class TrendsClickableSpan extends ClickableSpan {

    private final int mColor;

    public TrendsClickableSpan(Context context) {
        // The colour is resolved once, here, so the span keeps the colour of the context it was
        // built with.
        mColor = context.getResources().getColor(R.color.circle_title_color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
