/*
 * Shows a rounded "skip" label pinned to the top-right corner that counts down from duration
 * seconds, rewriting its text each second and calling the finish listener at zero. Style values
 * live in public fields and are pushed to the label by applyBackground, which builds a fresh
 * GradientDrawable, so each style setter updates a field and reapplies. On each ACTION_UP,
 * isInSkipArea checks the touch against the same 64x32dp box with 12dp margins that the
 * constructor gives the label; a hit calls the skip listener, anything else goes through
 * performClick to the ad listener. The counting flag blocks a second start, and stopCountdown or
 * detaching cancels the timer.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * AdCountdownView
 * - 支持 dp/sp（运行时再 setSkipTextSize）
 * - 支持 跳过按钮区域命中（返回 boolean）
 * - 整个控件可点击（回调）
 * - 圆角可运行时更新：updateStyle / setCornerRadiusDp
 * - defaultRadiusDp = 16f（更圆）
 */
public class AdTextCountdownView extends FrameLayout {

    // ============ 倒计时相关 ============
    public int duration = 5;          // 秒
    public int remainingSeconds = 5;
    /**
     * Set true by startCountdown and cleared only by stopCountdown, not when the timer finishes,
     * so a finished countdown cannot be restarted until stopCountdown is called.
     */
    public boolean counting = false;
    /**
     * Null after cancelTimer; startCountdown cancels any previous instance before storing a new
     * one, so only one timer updates this view.
     */
    public CountDownTimer countdownTimer;

    // ============ 样式与视图 ============
    public final TextView skipText;
    public float cornerRadiusDp = 16f;  // 默认更圆
    public float strokeWidthDp = 1f;
    public int skipBgColor = 0x80000000;
    public int skipStrokeColor = 0x80FFFFFF;
    public int skipTextColor = 0xFFFFFFFF; // ARGB：0xAARRGGBB
    public float skipTextSize = 12f; // 默认单位=sp （可按需改为 dp）
    /**
     * Used by updateText: it is passed to String.format only when it contains "%ds"; otherwise it
     * is shown verbatim.
     */
    public String skipTextFormat = "跳过 %ds";

    // ============ 监听器 ============
    public interface OnAdClickListener { void onAdClick(View view); }
    public interface OnSkipClickListener { void onSkipClick(View view); }
    public interface OnCountdownFinishListener { void onFinish(); }

    public OnAdClickListener adClickListener;
    public OnSkipClickListener skipClickListener;
    public OnCountdownFinishListener countdownFinishListener;

    public AdTextCountdownView(@NonNull Context context) {
        this(context, null);
    }

    public AdTextCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTextCountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true); // 允许整个控件可点击

        // 跳过按钮文本框
        skipText = new TextView(context);
        skipText.setTextColor(skipTextColor);
        // TextView.setTextSize(float) treats the value as sp, so 12f scales with the user's font
        // setting.
        skipText.setTextSize(skipTextSize); // 默认按 sp
        skipText.setGravity(Gravity.CENTER);

        // 内边距（px）
        int hpx = dpToPx(12), vpx = dpToPx(6);
        skipText.setPadding(hpx, vpx, hpx, vpx);

        // 初始背景
        updateStyle(skipBgColor, skipStrokeColor, cornerRadiusDp, strokeWidthDp);

        // 右上角布局参数（px），更宽一点
        LayoutParams lp = new LayoutParams(dpToPx(64), dpToPx(32));
        // The 64x32dp size and 12dp top/right margins here are repeated as literals in
        // isInSkipArea; changing one without the other moves the tappable skip area away from the
        // drawn label.
        lp.gravity = Gravity.TOP | Gravity.END;
        lp.topMargin = dpToPx(12);
        lp.rightMargin = dpToPx(12);
        addView(skipText, lp);

        updateText();
    }

    // ================= 公共配置API =================

    /** 设置倒计时总时长（秒）。倒计时未开始时会刷新文本 */
    public void setDuration(int seconds) {
        if (seconds <= 0) throw new IllegalArgumentException("duration must > 0");
        this.duration = seconds;
        // While counting, only the next startCountdown picks up the new length; the running timer
        // and the label are left alone.
        if (!counting) {
            remainingSeconds = seconds;
            updateText();
        }
    }

    /** 自定义“跳过”文本格式，如 "跳过 %ds" */
    public void setSkipTextFormat(String format) {
        this.skipTextFormat = format;
        updateText();
    }

    /** 文字颜色（ARGB）。示例：0xFFFFFFFF */
    public void setSkipTextColor(int color) {
        this.skipTextColor = color;
        skipText.setTextColor(color);
    }

    /** 文字大小（注意：这里按 sp 处理，如需 dp 请改实现） */
    public void setSkipTextSize(float sizeInSp) {
        this.skipTextSize = sizeInSp;
        skipText.setTextSize(sizeInSp);
    }

    /** 背景色（ARGB）。示例：0x80000000 */
    public void setSkipBgColor(int argbColor) {
        this.skipBgColor = argbColor;
        applyBackground();
    }

    /** 圆角（dp），可运行时调用 */
    public void setCornerRadiusDp(float dp) {
        this.cornerRadiusDp = dp;
        applyBackground();
    }

    /** 一次性更新样式，参数均在运行时可调 */
    public void updateStyle(int bgArgb, int strokeArgb, float cornerRadiusDp, float strokeWidthDp) {
        this.skipBgColor = bgArgb;
        this.skipStrokeColor = strokeArgb;
        this.cornerRadiusDp = cornerRadiusDp;
        this.strokeWidthDp = strokeWidthDp;
        applyBackground();
    }

    /** 设置“跳过”点击监听（包含命中检查：只有点到右上角跳过区才触发） */
    public void setOnSkipClickListener(OnSkipClickListener l) {
        this.skipClickListener = l;
    }

    /** 设置整个广告视图点击监听 */
    public void setOnAdClickListener(OnAdClickListener listener) {
        this.adClickListener = listener;
    }

    /** 倒计时结束回调 */
    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        this.countdownFinishListener = listener;
    }

    // ================= 核心逻辑 =================

    public void startCountdown() {
        if (counting) return;
        counting = true;
        remainingSeconds = duration;
        updateText();

        cancelTimer();
        // Ticks every 1000 ms for duration*1000 ms in total; the cancelTimer call just above keeps
        // an older timer from writing into remainingSeconds.
        countdownTimer = new CountDownTimer(1000L * duration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 4999 ms left shows 4.
                remainingSeconds = (int)(millisUntilFinished / 1000L);
                updateText();
            }

            @Override
            public void onFinish() {
                // Forced to 0 so the label ends at zero whatever the last tick showed.
                remainingSeconds = 0;
                updateText();
                fireCountdownFinish();
            }
        }.start();
    }

    public void stopCountdown() {
        cancelTimer();
        counting = false;
    }

    // ================= 内部工具 =================

    public final void cancelTimer() {
        CountDownTimer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
            countdownTimer = null;
        }
    }

    public final void updateText() {
        String format = skipTextFormat;
        if (format.contains("%ds")) {
            skipText.setText(String.format(format, remainingSeconds));
        } else {
            skipText.setText(format);
        }
    }

    /** 绘制跳过按钮背景 */
    public final void applyBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(skipBgColor);
        gd.setCornerRadius(dpToPx(cornerRadiusDp));
        gd.setStroke(dpToPx(strokeWidthDp), skipStrokeColor);
        skipText.setBackground(gd);
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5
        // and becomes 5.
        return (int)(dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void fireCountdownFinish() {
        OnCountdownFinishListener listener = countdownFinishListener;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // 清理资源，避免内存泄漏
        stopCountdown();
        // Stopping first keeps the timer from calling onTick, onFinish or the finish listener on a
        // view that has left the window.
        super.onDetachedFromWindow();
    }

    // ============== 命中检测/点击 ==============

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 仅在抬起时判断跳过区域
        if (event.getAction() == MotionEvent.ACTION_UP && isInSkipArea(event.getX(), event.getY())) {
            OnSkipClickListener listener = skipClickListener;
            if (listener != null) {
                listener.onSkipClick(this);
            }
            return true; // 已消费事件
        }
        // 其它区域抬起时交给 performClick() 处理
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Calls the overridden performClick, which reports the click for accessibility and
            // then calls the ad listener.
            return performClick();
        }
        // Returning true for every event, including ACTION_DOWN, is what makes the framework
        // deliver the later ACTION_UP to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        // 走系统无障碍事件通道
        super.performClick();
        // super.performClick also runs any OnClickListener set through setOnClickListener, before
        // the ad listener; the method returns true regardless.
        OnAdClickListener listener = adClickListener;
        if (listener != null) {
            listener.onAdClick(this);
        }
        return true;
    }

    /** 判断点击是否落在右上角跳过区（与右上 margin/size 对齐） */
    public final boolean isInSkipArea(float x, float y) {
        int w = getWidth();
        getHeight();

        // 与布局参数保持一致的默认值
        float skipW = dpToPx(64);  // 宽
        float skipH = dpToPx(32);  // 高
        float margin = dpToPx(12);

        // 右上角矩形区域（相对 FrameLayout 坐标系）
        float width = w;
        // Example at density 3 with width 1080px: skipW is 192 and margin 36, so a hit needs 852 ≤
        // x ≤ 1044 and 36 ≤ y ≤ 132.
        return x >= width - skipW - margin && x <= width - margin && y >= margin && y <= margin + skipH;
    }
}
