/*
 * Draws a half-transparent black rounded region with a white outline that grows outward on a
 * repeating cycle, started and stopped through start and stop. The constructor converts the dp
 * sizes to pixels and builds a ValueAnimator that runs from 0 to 1 at a steady rate every 1050 ms,
 * repeating forever, with an update listener that is handed this drawable. onBoundsChange shrinks
 * the bounds by one border width into baseRect. draw paints the fill on baseRect, then paints the
 * outline pushed outward by the border width times currentScale.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class AnimatedBorderRegionDrawable extends Drawable implements Animatable {
    private static final int BORDER_WIDTH_DP = 1; // 白色边框宽度
    private static final int CORNER_RADIUS_DP = 100; // 圆角半径
    private static final long ANIM_DURATION = 1050L; // 动画周期时长

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint borderPaint;
    private RectF baseRect = new RectF();
    private ValueAnimator animator;
    private int borderWidthPx;
    private final int cornerRadiusPx;
    float currentScale; // 动画比例

    public AnimatedBorderRegionDrawable(Context context) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#80000000"));

        // 白色边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);

        // DP转PX转换
        borderWidthPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                BORDER_WIDTH_DP,
                context.getResources().getDisplayMetrics()
        );
        cornerRadiusPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                CORNER_RADIUS_DP,
                context.getResources().getDisplayMetrics()
        );
        borderPaint.setStrokeWidth(borderWidthPx);

        setupAnimator();
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator()); // 匀速运动
        animator.addUpdateListener(new AnimationUpdateListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        // 绘制半透明填充背景
        canvas.drawRoundRect(baseRect, cornerRadiusPx, cornerRadiusPx, fillPaint);
        // 按动画比例绘制边框
        RectF animatedRect = new RectF(baseRect);
        // A negative inset enlarges the rect. With a 3 px border and currentScale 0.5, each edge
        // moves out 1.5 px. At scale 1 the outline reaches the drawable's bounds, because baseRect
        // sits one border width inside them.
        float scaleAmount = -borderWidthPx * currentScale;  // 向外扩展
        animatedRect.inset(scaleAmount, scaleAmount);
        // The corner radius scales as well, so at currentScale 0 the outline is a square-cornered
        // copy of baseRect, and at 1 it matches the fill's radius.
        float animatedRadius = cornerRadiusPx * currentScale;

        canvas.drawRoundRect(animatedRect,animatedRadius, animatedRadius, borderPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {}

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
        // The running check keeps repeated start calls from restarting the cycle at 0.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Log.e("fzc", "onBoundsChange l: " + bounds.left + "; t: " + bounds.top + "; r: " + bounds.right + "; b: " + bounds.bottom);
        // Leaving one border width free on each side gives the outline room to grow out to the
        // bounds at full scale.
        int inset = borderWidthPx;
        baseRect.set(
                bounds.left + inset,
                bounds.top + inset,
                bounds.right - inset,
                bounds.bottom - inset
        );
    }
}
