package com.qualavan.base.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that also plays GIF data frame by frame.
 */
public class GifImageView2 extends ImageView {
    private Movie movie;
    private boolean autoPlay;
    private boolean playing;
    private long startTime;
    private int frameTime;

    public GifImageView2(Context context) {
        super(context);
    }

    public GifImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setGifData(byte[] data) {
        if (data == null) {
            return;
        }
        movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie == null) {
            Bitmap first = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (first != null) {
                setImageBitmap(first);
            }
        }
        if (autoPlay) {
            play();
        }
    }

    public void play() {
        playing = movie != null;
        startTime = SystemClock.uptimeMillis() - frameTime;
        invalidate();
    }

    public void pause() {
        playing = false;
    }

    public void setFrameIndex(int index) {
        frameTime = 0;
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.duration() <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (playing) {
            frameTime = (int) ((SystemClock.uptimeMillis() - startTime) % movie.duration());
            postInvalidateOnAnimation();
        }
        movie.setTime(frameTime);
        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()), getHeight() / (float) Math.max(1, movie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }
}
