/*
 * Lets a two-finger pinch zoom the image about the pinch focus. A ScaleGestureDetector receives
 * every touch and applies each scale step to the current image matrix. The total zoom stays
 * between 1× and maxZoom, and the first pinch switches the view to matrix scaling.
 */
package com.syvero.toon.common.ui.view.scene.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可以双指缩放的图片：从原大小放大到 maxZoom 倍为止
 */
public class TouchImageView extends AppCompatImageView {

    private float maxZoom = 2f;

    /**
     * Tracks the total zoom applied so far, so each step can be clamped against maxZoom.
     */
    private float scale = 1f;

    private final ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the requested total, then applies only the ratio. For example, with scale
                // 1.5 and a step factor of 1.6, the target of 2.4 is cut to 2, and factor becomes
                // 2/1.5 ≈ 1.33.
                float next = Math.max(1f, Math.min(maxZoom, scale * d.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                // Copies the current matrix so the new step adds to earlier zoom and pan instead
                // of replacing them.
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                // setImageMatrix only takes effect under ScaleType.MATRIX.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, and claiming
        // multi-pointer events keeps the parent from treating a pinch as its own drag.
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getPointerCount() > 1;
    }
}
