package com.weldalin.pome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose compound drawables can be tapped: a tap inside a drawable's bounds is reported
 * with its position (0 start, 1 top, 2 end, 3 bottom) instead of a plain click.
 */
public class TextDrawableView extends AppCompatTextView {

    public interface OnClickDrawableListener {
        void onDrawableClick(TextView view, int drawablePosition);
    }

    private OnClickDrawableListener drawableListener;

    public TextDrawableView(Context context) {
        this(context, null);
    }

    public TextDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickDrawableListener(OnClickDrawableListener listener) {
        drawableListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            int position = drawableAt(event.getX(), event.getY());
            if (position >= 0) {
                drawableListener.onDrawableClick(this, position);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private int drawableAt(float x, float y) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables[0] != null && x <= getPaddingStart() + drawables[0].getBounds().width()) return 0;
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) return 1;
        if (drawables[2] != null && x >= getWidth() - getPaddingEnd() - drawables[2].getBounds().width()) return 2;
        if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) return 3;
        return -1;
    }
}
