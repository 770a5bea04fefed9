package com.weldalin.pome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.weldalin.pome.R;

/**
 * A ScrollView that can be held to a maximum height set from code or from the first styleable
 * attribute; a value of 0 or less means no limit.
 */
public class MaxHeightScrollView extends ScrollView {

    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor skips attributes, so maxHeight stays 0 (no limit) until a
        // setter is called.
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /** @see #setMaxHeight(int), 此方法不会触发 requestLayout */
    public void setMaxHeightValue(int maxHeightValue) {
        this.maxHeight = maxHeightValue;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // The default is the current value (0). MATCH_PARENT and WRAP_CONTENT come back negative,
        // so the check in onMeasure ignores them.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecHeight = heightMeasureSpec;
        if (maxHeight > 0) {
            // The parent's height spec is replaced, not combined with the limit. With maxHeight
            // 300 and content 500 tall, the view measures at most 300 and scrolls the rest.
            measureSpecHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, measureSpecHeight);
    }
}
