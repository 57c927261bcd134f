/*
 * Draws mCount dots in a row centred in the view. The dot at index mCurrent is opaque white and
 * the rest are half-transparent white. setCurrent redraws at once, while setCount only takes
 * effect on the next draw.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 轮播图的圆点指示器：count 个圆点，当前的一个实心
 */
public class CircleFlowIndicator extends View {

    private final Paint mActive = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCount;

    private int mCurrent;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActive.setColor(0xFFFFFFFF);
        mInactive.setColor(0x80FFFFFF);
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = ScreenUtil.dp2px(3);
        float gap = radius * 3;
        // Dot centres are gap apart, so the row spans (count-1)*gap and is centred by halving the
        // leftover width. Example: width 300, radius 9 px, gap 27 and count 3 give start 123 and
        // centres at 123, 150 and 177.
        float start = (getWidth() - (mCount - 1) * gap) / 2f;
        for (int i = 0; i < mCount; i++) {
            // A current index outside 0 to count-1 leaves every dot inactive.
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, i == mCurrent ? mActive : mInactive);
        }
    }
}
