/*
 * An image view the user drags with one finger. Its clip() method renders the view's current look
 * into a bitmap and cuts out the rectangle reported by a sibling TNBClipView in the same parent.
 * clip() needs the view to be laid out and attached to a parent.
 */
package com.syvero.toon.hybrid.mwap.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 待裁剪的图片：居中显示，可拖动；clip 取出同一父布局中裁剪框（TNBClipView）下的部分
 */
public class TNBClipImageView extends ImageView {

    private float mLastX, mLastY;

    public TNBClipImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because view-local coordinates would shift as the
        // translation moves the view under the finger. Every event, including the down event,
        // resets mLastX and mLastY, so the first move is measured from the touch point.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - mLastX);
            setTranslationY(getTranslationY() + event.getRawY() - mLastY);
        }
        mLastX = event.getRawX();
        mLastY = event.getRawY();
        // Returning true claims the gesture, so the following move events arrive here.
        return true;
    }

    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        // draw() does not apply the view's own translation, so the canvas is shifted by that
        // amount to reproduce what is on screen.
        canvas.translate(getTranslationX(), getTranslationY());
        draw(canvas);
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        ViewGroup parent = (ViewGroup) getParent();
        // The last TNBClipView child wins; with none, the whole bitmap is returned. The rectangle
        // is used directly as bitmap coordinates, so the clip view must cover the same area as
        // this view.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TNBClipView) {
                rect = ((TNBClipView) parent.getChildAt(i)).getClipRect();
            }
        }
        return Bitmap.createBitmap(whole, rect.left, rect.top, rect.width(), rect.height());
    }
}
