/*
 * Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview), which no registry here serves.
 * Only the members the app calls. It does not blur what lies behind it: it draws its overlay colour,
 * more opaque as the blur radius grows, so the dimming the app animates still shows.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private float blurRadius;
    private final int overlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int alpha = (int) (Math.min(1f, blurRadius / 25f) * (overlayColor >>> 24));
        canvas.drawColor((alpha << 24) | (overlayColor & 0xFFFFFF));
    }
}
