package com.selvavio.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose content is drawn with rounded corners (8 dp), such as the native ad's video frame. */
public class StarsRoundFLinearLayout extends FrameLayout {
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public StarsRoundFLinearLayout(Context context) {
        this(context, null);
    }

    public StarsRoundFLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
