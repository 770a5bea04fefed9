/*
 * Draws a square ring countdown: a faint full circle with a colored arc that grows clockwise from
 * twelve o'clock as countdownTime seconds pass. startCountdown runs a CountDownTimer whose ticks
 * turn the remaining milliseconds into progress between 0 and 1 and invalidate, so onDraw repaints
 * from that single value. At the end, progress is forced to 1 and the finish listener runs.
 * Colors, stroke width, text size and duration come from the CircleCountDownView styled
 * attributes, with defaults when absent.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.example.sdk.R;

/**
 * 圆形倒计时
 */
public class CircleCountDownView extends View {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();

    public int ringColor;
    public float ringWidth;
    public float progress;
    public int progressTextSize;
    public int progressTextColor;
    public int countdownTime; // Countdown time in seconds
    public CountDownTimer timer;

    public OnCountDownFinishListener finishListener;

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCountDownView);
        ringColor = array.getColor(R.styleable.CircleCountDownView_ringColor, 0xFF3F51B5);
        // Defaults are converted from dp and sp to pixels here, because getDimension and
        // getDimensionPixelSize return pixels for values set in XML.
        ringWidth = array.getDimension(R.styleable.CircleCountDownView_ringWidth, dpToPx(4));
        progressTextSize = array.getDimensionPixelSize(R.styleable.CircleCountDownView_progressTextSize, spToPx(16));
        progressTextColor = array.getColor(R.styleable.CircleCountDownView_progressTextColor, 0xFF3F51B5);
        countdownTime = array.getInteger(R.styleable.CircleCountDownView_countdownTime, 60); // Default countdown: 60s
        array.recycle();

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(progressTextSize);
        textPaint.setColor(progressTextColor);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //背景环
        ringPaint.setColor(0x1A000000);
        // ringPaint is shared by both rings, so its color is reset to the faint track color before
        // the circle and to ringColor before the arc on every draw.
        float cx = ringBounds.centerX();
        float cy = ringBounds.centerY();
        float radius = ringBounds.width() / 2.0f;
        canvas.drawCircle(cx, cy, radius, ringPaint);

        //进度环
        ringPaint.setColor(ringColor);
        // Example: countdownTime 8 with 6000 ms left gives progress 0.25, a 90° arc starting at
        // -90° (the top) and a remaining time of 6.
        float sweep = 360 * progress;
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);

        //文本
        int remainingTime = (int) ((1 - progress) * countdownTime);
        String text = String.valueOf(remainingTime);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        ringBounds.centerY();
        float top = fm.top;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller of the two spec sizes for both sides, so the ring bounds form a square
        // and the circle fits.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke width keeps the whole stroke inside the view; with
        // ringWidth 8px on a 200px view the bounds run from 4 to 196.
        float r = ringWidth / 2f;
        ringBounds.set(r, r, w - r, h - r);
    }

    public final int spToPx(float sp) {
        // scaledDensity includes the user's font scale, unlike the density used by dpToPx.
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnCountDownFinishListener {

        void onFinish();


    }

    // Set the countdown time in seconds
    public void setCountdownTime(int time) {
        this.countdownTime = time;
        // A running timer keeps the length it was started with; the new value is read by onTick,
        // onDraw and the next startCountdown.
        invalidate(); // Redraw the view to show the updated countdown time
    }

    // Cancel the timer when it's no longer needed
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Set the listener for countdown finish
    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }

    // Start the countdown
    public void startCountdown() {
        // Cancelling first keeps only one timer driving progress; resetting to 0 and invalidating
        // shows an empty ring before the first tick.
        cancelTimer(); // In case there is an ongoing timer
        progress = 0f; // Reset progress to 0
        invalidate(); // Redraw the view

        timer = new CountDownTimer(1000L * countdownTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = 1.0f - (float) millisUntilFinished / (countdownTime * 1000);
                invalidate(); // Redraw the view to update the countdown progress
            }

            @Override
            public void onFinish() {
                progress = 1.0f; // Ensure progress is complete
                invalidate(); // Redraw final state
                if (finishListener != null) {
                    finishListener.onFinish(); // Call the finish listener

                }

            }
        }.start();
    }


}
