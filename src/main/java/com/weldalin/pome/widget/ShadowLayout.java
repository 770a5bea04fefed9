/*
 * Adds a bar along the bottom of a frame that shows only while the first child is taller than the
 * bar. init builds the bar from attributes, onFinishInflate appends it after the inflated children
 * so it draws on top of them, and every onLayout recomputes its visibility and reports it to an
 * optional listener.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldalin.pome.R;
import com.weldalin.pome.util.DrawableCreator;
import com.weldalin.pome.util.DrawableBuilder;

public class ShadowLayout extends FrameLayout {
    public View shadowView;

    public ShadowListener shadowListener;

    public ShadowLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void updateShadowVisibility(boolean visible) {
        // The listener is told on every layout pass, even when the visibility has not changed.
        shadowView.setVisibility(visible ? VISIBLE : GONE);
        if (shadowListener != null) {
            shadowListener.onShadowVisibilityChanged(visible);
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        int defaultEndColor = ContextCompat.getColor(context, R.color.gray_bg_5);

        shadowView = new View(context);
        shadowView.setVisibility(GONE);
        //noinspection ConstantConditions
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        // The height comes from index 3 and defaults to 0. A drawable at index 2 takes precedence,
        // and otherwise a linear gradient is built.
        int shadowHeight = ta.getDimensionPixelSize(3, 0);
        Drawable backgroundDrawable = ta.getDrawable(2);
        if (backgroundDrawable == null) {
            // Both colors read index 1. When it is absent, the gradient runs from 0, which is
            // fully transparent, to gray_bg_5.
            int startColor = ta.getColor(1, 0);
            int endColor = ta.getColor(1, defaultEndColor);
            backgroundDrawable = new DrawableBuilder().setGradientColor(startColor, endColor).setGradientType(DrawableCreator.Gradient.Linear).build();
        }
        shadowView.setBackground(backgroundDrawable);
        ta.recycle();

        // Full width, fixed height and bottom gravity pin the bar to the frame's lower edge.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, shadowHeight);
        lp.gravity = Gravity.BOTTOM;
        shadowView.setLayoutParams(lp);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only after XML inflation, so a layout built in code never gets the
        // bar.
        addView(shadowView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Index 0 is the first inflated child, because the bar is added last. Example: a 20 px bar
        // with a 300 px child is visible, while with a 12 px child it is GONE.
        boolean visible = getChildAt(0).getMeasuredHeight() > shadowView.getLayoutParams().height;
        updateShadowVisibility(visible);
    }

    public interface ShadowListener {
        void onShadowVisibilityChanged(boolean visible);
    }

    public void setShadowListener(ShadowListener shadowListener) {
        this.shadowListener = shadowListener;
    }
}
