/*
 * An ImageView that, on construction, derives a maximum width and height from screen info and
 * stores a type set by the caller. setImageDrawable only delegates to the superclass.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.core.utils.ScreenUtil;

public class SocialImageView extends ImageView {
    private int mMaxWidth;
    private int mMaxHeight;
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public SocialImageView(Context context) {
        super(context);
        initScreen();
    }

    public SocialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreen();
    }

    public SocialImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreen();
    }

    private void initScreen() {
        // For example, if screen[0] is 1080 and dp2px(15) returns 45, the width is 1080 - 90 = 990
        // and the height is 990 * 195 / 345 = 559 after integer division.
        int[] screen = ScreenUtil.getScreenInfo();
        mMaxWidth = screen[0] - ScreenUtil.dp2px(15) * 2;
        mMaxHeight = mMaxWidth * 195 / 345;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
