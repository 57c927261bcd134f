/*
 * Unread-count badge that the user can drag with a finger. It follows the touch through
 * translation and snaps back on release. A release beyond the threshold first hides the badge
 * through setCornerNum(0) and then calls the listener, so the listener sees the badge already
 * hidden. Offsets are measured in raw screen coordinates from the stored down point.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 未读数的气泡：数为 0 时不显示，大于 99 时显示 "99+"。把气泡拖出一段距离（40dp）再松手，
 * 气泡消失并通知监听（清除所有未读）；距离不够时回到原处
 */
public class DragBubbleView extends AppCompatTextView {

    public interface DragBubbleViewListener {
        void dragBubble();
    }

    private static final int MAX_COUNT = 99;

    private DragBubbleViewListener mListener;

    private float mDownX;

    private float mDownY;

    public DragBubbleView(Context context) {
        super(context);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragBubbleViewListener(DragBubbleViewListener listener) {
        mListener = listener;
    }

    public void setCornerNum(long count) {
        if (count <= 0) {
            setText("");
            setVisibility(View.GONE);
        } else {
            // Example: 5 shows "5", 99 still shows "99", and 150 shows "99+".
            setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves during the drag.
                // View-local coordinates would shift along with the translation.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Stops parent containers, such as a scrolling list, from taking over the gesture
                // once the finger starts to move.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Translation is the finger's total offset from the down point, so the badge stays
                // under the finger without changing its layout position.
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Translation resets in every case, so the badge snaps back even when the drag
                // clears the count.
                setTranslationX(0);
                setTranslationY(0);
                // Only a real lift counts, never a cancel. Example: a move of 30dp across and 40dp
                // down is 50dp, past the 40dp threshold, so the count clears.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.sqrt(dx * dx + dy * dy) > ScreenUtil.dp2px(40)) {
                    setCornerNum(0);
                    if (mListener != null) {
                        mListener.dragBubble();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
