package com.selvavio.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** The download button of download ads: its label over a bar that fills with the download's progress. */
public class StarsProgressButton extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public StarsProgressButton(Context context) {
        this(context, null);
    }

    public StarsProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FFFFFF);
    }

    /** Progress from 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
