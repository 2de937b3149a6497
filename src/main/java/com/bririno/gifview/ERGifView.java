/*
 * Decodes a GIF raw resource into a Movie, measures to the movie's size within the parent's
 * limits, and on each draw shows the frame for the time elapsed since playback began, then asks
 * for another draw.
 */
package com.bririno.gifview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF raw resource in a loop, scaled to fit the view and centred.
 */
public class ERGifView extends View {
    private Movie movie;
    /**
     * 0 means playback has not started; the next onDraw records the current uptime here.
     */
    private long movieStart;

    public ERGifView(Context context) {
        this(context, null);
    }

    public ERGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGif(@RawRes int gifResourceId) {
        movie = Movie.decodeStream(getResources().openRawResource(gifResourceId));
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // With a 1000 ms duration and 2350 ms elapsed, frame 350 ms is shown; a zero duration
        // stays on the first frame.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

        // A 100x100 movie in a 300x200 view gets scale 2, is drawn 200x200 and shifted 50 pixels
        // right to centre it.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Next frame
        invalidate();
    }
}
