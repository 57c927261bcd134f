/*
 * A full-size overlay that computes a centred crop frame from its own size and from the ratio and
 * limits given to the constructor. It shades everything outside the frame and outlines the frame
 * in white. getClipRect is the only source of the frame, used both for drawing and by
 * TNBClipImageView.clip, so the two always agree.
 */
package com.syvero.toon.hybrid.mwap.view.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 裁剪框：按 aspectX:aspectY 的比例居中，框外变暗。xLength、yLength 都大于 1 时是框的像素大小；
 * 框的高度不超过本视图高度减去 offset
 */
public class TNBClipView extends View {

    private static final int MARGIN = 40;

    private final int aspectX, aspectY, xLength, yLength, offset;

    private final Paint mShade = new Paint();

    private final Paint mBorder = new Paint();

    public TNBClipView(Context context, int aspectX, int aspectY, int xLength, int yLength, int offset) {
        super(context);
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.xLength = xLength;
        this.yLength = yLength;
        this.offset = offset;
        mShade.setColor(Color.parseColor("#99000000"));
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(3);
    }

    /**
     * @return 裁剪框在本视图中的位置
     */
    public Rect getClipRect() {
        // Worked case: a 1080x1920 view with offset 200, ratio 1:1 and no fixed size gives
        // maxWidth 1000 and maxHeight 1720. The result is a 1000x1000 frame at left 40, top 460.
        // With ratio 3:4 in a 1080x1000 view, maxHeight is 800 and the computed height 1333
        // exceeds it, so height becomes 800 and width 600.
        int maxWidth = getWidth() - 2 * MARGIN;
        // The floor of MARGIN keeps the frame at least 40 px tall even when offset uses up the
        // whole view height.
        int maxHeight = Math.max(getHeight() - offset, MARGIN);
        // When a fixed size applies, only xLength sets the width, capped by the margins; the
        // height always follows the ratio. An aspectX or aspectY of zero makes the divisions throw
        // ArithmeticException.
        int width = xLength > 1 && yLength > 1 ? Math.min(xLength, maxWidth) : maxWidth;
        int height = width * aspectY / aspectX;
        if (height > maxHeight) {
            height = maxHeight;
            width = height * aspectX / aspectY;
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getClipRect();
        // The four bands do not overlap. Top and bottom span the full width, while left and right
        // span only the frame's height, so no area gets the translucent shade twice.
        canvas.drawRect(0, 0, getWidth(), rect.top, mShade);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), mShade);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, mShade);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, mShade);
        canvas.drawRect(rect, mBorder);
    }
}
