/*
 * Layout that records where a touch goes down. On each click it first runs the normal click
 * handling, then animates a translucent circle from that point until the circle reaches the
 * farthest corner. The circle is drawn over the children in dispatchDraw. The completion listener
 * fires when the animation ends, or at once when the duration is zero or less, so code that should
 * run after the ripple belongs there rather than in a click listener.
 */
package com.syvero.toon.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从按下的位置扩散水波纹的按钮容器；波纹放完后回调 OnRippleCompleteListener
 */
public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    /**
     * The alpha is set again after every color change, because Paint.setColor replaces the alpha
     * byte as well.
     */
    private static final int RIPPLE_ALPHA = 0x60;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mRippleDuration = 300;

    private float mX;

    private float mY;

    private float mRadius;

    private OnRippleCompleteListener mOnRippleCompleteListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so the layout receives the down event and performClick runs even without a
        // click listener.
        setClickable(true);
        // Clears the layout's will-not-draw flag, so its own drawing pass is not skipped.
        setWillNotDraw(false);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setAlpha(RIPPLE_ALPHA);
    }

    /**
     * @param colorRes 波纹颜色的资源
     */
    public void setRippleColor(int colorRes) {
        mPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        mPaint.setAlpha(RIPPLE_ALPHA);
    }

    /**
     * @param duration 波纹扩散的毫秒数，0 为不放波纹、点击后立即回调
     */
    public void setRippleDuration(int duration) {
        mRippleDuration = duration;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down position is stored, so the ripple starts there even if the finger
            // moves before release.
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The ordinary click listener runs before the ripple starts, so it always fires before
        // onComplete.
        boolean handled = super.performClick();
        if (mRippleDuration <= 0) {
            complete();
            return handled;
        }
        // The radius reaches the corner farthest from the touch point. Example: a 100 x 40 view
        // touched at (30, 10) gives hypot(70, 30), about 76.2.
        float maxRadius = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(mRippleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new radius and redraws, and dispatchDraw then paints the
                // circle at that size.
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the radius back to 0 makes dispatchDraw stop drawing the circle before
                // the listener runs.
                mRadius = 0;
                invalidate();
                complete();
            }
        });
        animator.start();
        return handled;
    }

    private void complete() {
        if (mOnRippleCompleteListener != null) {
            mOnRippleCompleteListener.onComplete(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The circle is drawn after the children, so it covers them.
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
