/*
 * Image view that clips its drawing to a path picked by the shape type. It then strokes the same
 * path as an optional border and draws an optional badge in the lower-right corner. The rectangle
 * and path are rebuilt on every draw from the current size, stroke width and radius, and every
 * setter calls invalidate so changes show on the next frame. Radii are stored in pixels, converted
 * from dp with the display density.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按形状裁剪的图片（头像等）：0 矩形，1 圆形，2 只有上面两个角是圆角，4 圆角矩形，5 指定圆角半径的圆角矩形。
 * 可以加描边，右下角可以叠一个小图标。
 */
public class ShapeImageView extends AppCompatImageView {

    /**
     * 3 is not defined, and it falls through to the plain rectangle along with any other unknown
     * value.
     */
    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_TOP_ROUND = 2;
    public static final int SHAPE_ROUND_RECT = 4;
    public static final int SHAPE_CUSTOM_ROUND = 5;

    private static final int DEFAULT_RADIUS_DP = 4;

    /**
     * A circle until changeShapeType is called.
     */
    private int mShapeType = SHAPE_CIRCLE;

    /**
     * Corner radius in pixels. The circle and plain rectangle shapes ignore it.
     */
    private float mRadius;

    private Drawable mRightBottomDrawable;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mPath = new Path();

    private final RectF mRect = new RectF();

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is 4dp, which is 12 px at a density of 3.
        mRadius = dp(DEFAULT_RADIUS_DP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 means no border, because onDraw strokes only when the width is above 0.
        mBorderPaint.setStrokeWidth(0);
    }

    public void changeShapeType(int shapeType) {
        mShapeType = shapeType;
        // Any shape other than the custom one resets the radius to the default, so switching shape
        // discards a custom radius.
        if (shapeType != SHAPE_CUSTOM_ROUND) {
            mRadius = dp(DEFAULT_RADIUS_DP);
        }
        invalidate();
    }

    /**
     * @param radiusDp            圆角半径，单位 dp
     * @param rightBottomDrawable 右下角的小图标，null 为没有
     */
    public void changeShapeType(int shapeType, int radiusDp, Drawable rightBottomDrawable) {
        mShapeType = shapeType;
        // Also replaces the badge, so passing null removes an existing one.
        mRadius = dp(radiusDp);
        mRightBottomDrawable = rightBottomDrawable;
        invalidate();
    }

    public void setRightBottomDrawable(Drawable drawable) {
        mRightBottomDrawable = drawable;
        invalidate();
    }

    /**
     * @param width 描边宽度，单位 px，0 为不描边
     */
    public void setFrameStrokeWidth(int width) {
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBorderPaint.getStrokeWidth();
        // The rectangle is inset by half the stroke so that a centred stroke stays inside the
        // view. Example: a 2 px stroke on a 100 px view spans 1 to 99.
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        buildPath();
        // save and restore confine the clip to the image itself, so the border and badge drawn
        // afterwards are not clipped by the path.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (stroke > 0) {
            canvas.drawPath(mPath, mBorderPaint);
        }
        if (mRightBottomDrawable != null) {
            // The badge is a square one third of the shorter side, sitting flush in the
            // lower-right corner. Example: 30 px on a 90 x 120 view.
            int size = Math.min(getWidth(), getHeight()) / 3;
            mRightBottomDrawable.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            mRightBottomDrawable.draw(canvas);
        }
    }

    private void buildPath() {
        mPath.reset();
        float r = mRadius;
        switch (mShapeType) {
            case SHAPE_CIRCLE:
                // Uses half the shorter side, so a non-square view gets a centred circle.
                mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, Path.Direction.CW);
                break;
            case SHAPE_TOP_ROUND:
                // Radii come in x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so only the top two corners are rounded.
                mPath.addRoundRect(mRect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case SHAPE_ROUND_RECT:
            case SHAPE_CUSTOM_ROUND:
                // Both rounded types draw with the same radius. They differ only in how
                // changeShapeType sets that radius.
                mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
                break;
            default:
                mPath.addRect(mRect, Path.Direction.CW);
                break;
        }
    }

    private float dp(int value) {
        // Uses the density from the view's resources. Example: 4dp at density 2.0 gives 8 px.
        return value * getResources().getDisplayMetrics().density;
    }
}
