/*
 * Draws a circular ripple centered behind the frame's children, animated in a loop from the first
 * child's width out to the view's width while it fades. onMeasure stores the sizes, and an endless
 * ValueAnimator feeds updateRipple, which sets the radius and alpha and then invalidates so onDraw
 * paints the circle. The animator runs only while the view is attached and visible: attaching and
 * becoming visible start it, while detaching and hiding stop it.
 */
package com.weldalin.pome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldalin.pome.R;

/** 水波纹控件 */
public class RippleView extends FrameLayout {
    public Paint paint;

    public int duration;
    public int viewWidth;
    public int viewHeight;
    public int childWidth;
    public int color;
    public boolean fadeOut;
    public boolean filled;

    /**
     * The current circle radius in pixels and the alpha from 0 to 255, both rewritten on every
     * animation frame.
     */
    public int rippleRadius;
    public int alpha;

    public ValueAnimator animator;

    public RippleView(@NonNull Context context) {
        this(context, null);
    }

    public RippleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        // When an attribute is absent, the defaults are black, 2000 ms, filled and fading.
        color = ta.getColor(R.styleable.RippleView_ripple_color, Color.BLACK);
        duration = ta.getInt(R.styleable.RippleView_ripple_duration, 2000);
        filled = ta.getBoolean(R.styleable.RippleView_ripple_filled, true);
        fadeOut = ta.getBoolean(R.styleable.RippleView_ripple_fade, true);
        ta.recycle();

        initPaint();
    }

    public final void drawRipple(Canvas canvas) {
        float cx = viewWidth / 2f;
        float cy = viewHeight / 2f;
        // A new Paint has stroke width 0 and nothing here changes it, so the radius drawn equals
        // rippleRadius.
        float radius = rippleRadius - paint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public final void initPaint() {
        // View groups skip onDraw by default, and clearing this flag lets onDraw paint the ripple.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void updateRipple(ValueAnimator valueAnimator) {
        // The value runs from 1 down to 0. Example: viewWidth 200, childWidth 80 and value 0.25
        // give alpha 63 and a radius of (80 + 120 × 0.75) / 2 = 85. Value 1 gives radius 40 and
        // value 0 gives 100.
        float percent = (float) (valueAnimator.getAnimatedValue());
        // 根据比例计算透明度
        if (fadeOut) alpha = (int) (255f * percent);
        else alpha = 255;
        paint.setAlpha(alpha);

        // 根据比例计算半径
        float difWidth = viewWidth - childWidth;
        rippleRadius = (int) (childWidth + (difWidth * (1 - percent))) / 2;

        invalidate();
    }

    public final void startRipple() {
        // Attach and visibility callbacks can both fire, and this guard stops them from starting a
        // second animator.
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.addUpdateListener(valueAnimator -> updateRipple(valueAnimator));
        animator.start();
    }

    public final void stopRipple() {
        if (animator == null) return;
        // Listeners are removed before cancel so that no later frame reaches updateRipple, and
        // nulling the field lets startRipple build a fresh animator.
        animator.removeAllUpdateListeners();
        animator.cancel();
        animator = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startRipple();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipple(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 设置childView位于view中央
        for (int i = 0; i < getChildCount(); i++){
            // Forcing CENTER gravity before super lays out the children keeps each one centered on
            // the circle's center.
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.gravity = Gravity.CENTER;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取 RippleView 宽高 和 childView 宽
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The ripple shrinks back to half of this width, so the first child sets the inner edge of
        // the loop.
        childWidth = getChildAt(0).getMeasuredWidth();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so only being visible and attached together restarts the
        // loop, and any other state stops it.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startRipple();
        } else {
            stopRipple();
        }
    }
}
