package com.selvavio.open.widget.erase;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The scratch interaction of native express ads: a veil over the image that the finger wipes off.
 * After startDelay a guide stroke runs across it for totalDuration (message 1 of handler starts it;
 * onEraseEnd when it is done). A wipe that clears a fifth of the view counts as a valid touch.
 */
public class EraseImageView extends ImageView {

    public interface EraseListener {
        void onEraseProgress(RectF rect, boolean started, boolean touchValid);

        void onEraseEnd();

        void onEraseDown(float x, float y);

        void onEraseUp(float x, float y);
    }

    public final Paint veilPaint = new Paint();
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path erasePath = new Path();
    private final Path strokePath = new Path();
    public final RectF erased = new RectF();
    public final Handler handler;
    public EraseListener listener;
    public long startDelay = 1000L;
    public long totalDuration = 1500L;
    public boolean ready;
    public boolean pendingStart;
    public boolean finished;
    public boolean started;
    public float guideProgress = -1f;
    public ValueAnimator guideAnimator;

    public EraseImageView(Context context) {
        this(context, null);
    }

    public EraseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veilPaint.setColor(0x99000000);
        guidePaint.setColor(0xCCFFFFFF);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(24f);
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                startGuide();
            }
            return true;
        });
    }

    public void setDelayDuration(int ms) {
        startDelay = ms;
    }

    public void setTotalDuration(int ms) {
        totalDuration = ms;
    }

    public void setOnEraseEndListener(EraseListener listener) {
        this.listener = listener;
    }

    public boolean isEraseFinished() {
        return finished;
    }

    /** Puts the veil back and runs the guide again after the delay. */
    public void restartErase() {
        erasePath.reset();
        erased.setEmpty();
        finished = false;
        started = false;
        guideProgress = -1f;
        invalidate();
        handler.sendEmptyMessageDelayed(1, startDelay);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ready = w > 0 && h > 0;
        if (ready && pendingStart) {
            pendingStart = false;
            handler.sendEmptyMessageDelayed(1, startDelay);
        }
    }

    void startGuide() {
        if (guideAnimator != null) {
            guideAnimator.cancel();
        }
        guideAnimator = ValueAnimator.ofFloat(0f, 1f);
        guideAnimator.setDuration(totalDuration);
        guideAnimator.addUpdateListener(a -> {
            guideProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        guideAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                guideProgress = -1f;
                finished = true;
                invalidate();
                if (listener != null) {
                    listener.onEraseEnd();
                }
            }
        });
        guideAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (erasePath.isEmpty()) {
                    erased.set(x, y, x, y);
                } else {
                    erased.union(x, y);
                }
                erasePath.moveTo(x, y);
                if (listener != null) {
                    listener.onEraseDown(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                erasePath.lineTo(x, y);
                erased.union(x, y);
                started = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onEraseUp(x, y);
                    boolean valid = erased.width() * erased.height() >= getWidth() * getHeight() / 5f;
                    listener.onEraseProgress(new RectF(erased), started, valid);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener == null) {
            // Without a listener the ad does not use the scratch interaction: no veil.
            return;
        }
        int save = canvas.save();
        strokePath.reset();
        guidePaint.getFillPath(erasePath, strokePath);
        canvas.clipPath(strokePath, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), veilPaint);
        canvas.restoreToCount(save);
        if (guideProgress >= 0f) {
            float gx = getWidth() * (0.2f + 0.6f * guideProgress);
            canvas.drawLine(getWidth() * 0.2f, getHeight() / 2f, gx, getHeight() / 2f, guidePaint);
        }
    }
}
