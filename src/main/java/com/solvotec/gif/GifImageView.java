/*
 * Animates a decoded Movie by hand. onDraw picks the frame from the time since the first draw,
 * scales it to fit the view and calls invalidate to schedule the next frame.
 */
package com.solvotec.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放 GIF 文件的 ImageView
 */
public class GifImageView extends ImageView {

    private Movie mMovie;
    private long mStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return false when the file is missing or is no GIF
     */
    public boolean setGifFromPath(String path) {
        Movie movie = path == null ? null : Movie.decodeFile(path);
        if (movie == null || movie.duration() < 0) {
            return false;
        }
        mMovie = movie;
        // Resetting mStart makes the next onDraw start the new animation from its first frame.
        mStart = 0;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mStart == 0) {
            mStart = now;
        }
        // A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
        // Example: 2500 ms since start with a duration of 1000 gives frame time 500.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mStart) % duration));
        // The smaller ratio fits the whole frame and keeps its aspect. A 300x200 view and a
        // 100x100 GIF give min(3, 2) = 2. max(1, ...) guards against zero sizes.
        float scale = Math.min(getWidth() / (float) Math.max(1, mMovie.width()),
                getHeight() / (float) Math.max(1, mMovie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
