package com.selvavio.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvavio.deeplink.CountdownTimer;

/**
 * The interstitial's close button: while its countdown runs, a ring around it shrinks with the
 * time left (progress 1 to 0), and the listener hears when it is done.
 */
public class StarsCountdownImageView extends ImageView {

    public interface CountdownListener {
        void onFinish();
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float progress = 1f;
    /** Countdown length in ms. */
    public long countdownTime;
    public CountdownTimer countdownTimer;
    public CountdownListener callback;
    public boolean drawOutLine;

    public StarsCountdownImageView(Context context) {
        this(context, null);
    }

    public StarsCountdownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFFFFFF);
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCallBack(CountdownListener callback) {
        this.callback = callback;
    }

    public void setDrawOutLine(boolean drawOutLine) {
        this.drawOutLine = drawOutLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawOutLine && progress > 0) {
            float inset = paint.getStrokeWidth() / 2;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
        }
    }
}
