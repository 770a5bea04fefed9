/*
 * Measures soft-keyboard height with a zero-width, full-height popup that resizes with the window,
 * listening to the popup's global layouts. Each layout compares the popup's visible-frame bottom
 * with the largest bottom seen so far. Whenever that gap changes it is reported to
 * KeyboardListener, subject to alwaysNotify or the resumed flag. A LifecycleOwner activity drives
 * resumed and calls release on destroy; for other activities resumed stays true. show posts the
 * real showAtLocation to the decor view, and release marks the popup dismissed so that any pending
 * or later show does nothing.
 */
package ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 用于监听键盘弹出和关闭，需要在接纳键盘事件的 {@link Activity} 中创建。<br>
 * 使用步骤：<br>
 * 1. 创建实例：{@code this.mKeyboardPopup = new KeyboardPopup(this);  } <br>
 * 2. 设置监听器，然后开启：{@code mKeyboardPopup.setListener(this).show();}
 * </p>
 * <p>
 * 通过可视区域在键盘显示和消失间的变化来检测键盘高度的变化。</p>
 */
public class KeyboardPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final View contentView;

    /**
     * Set by release and never cleared, so a released popup cannot be shown again.
     */
    public boolean dismissed;
    public KeyboardListener listener;
    /**
     * Largest visible-frame bottom seen so far; it starts at 0, so the first layout records the
     * full bottom.
     */
    public int maxVisibleBottom;
    /**
     * -1 differs from any computed gap, so the first layout counts as a change and typically
     * reports 0.
     */
    public int keyboardHeight = -1;

    /**
     * 是否动态通知 {@link KeyboardListener}。<br>
     * <ul><li>
     *     true: 始终通知 {@link KeyboardListener} <br>
     * </li><li>
     *     false: 当前界面进入后台时不通知 {@link KeyboardListener} <br>
     * </li></ul>
     */
    public boolean alwaysNotify;
    public boolean resumed;

    public final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onResume(LifecycleOwner owner) {
            resumed = true;
        }

        @Override
        public void onPause(LifecycleOwner owner) {
            resumed = false;
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            // Destroying the activity releases the popup automatically.
            release();
        }
    };

    /**
     * 请在接纳键盘处调用。
     *
     * @param activity 接纳键盘事件的 Activity
     */
    public KeyboardPopup(Activity activity) {
        super(activity);
        this.activity = activity;

        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(lifecycleObserver);
        } else {
            resumed = true;
        }
        contentView = new View(activity);
        // 延迟到第一次ui刷新后进行高度检测
        setContentView(contentView);
        // Layouts of this content view drive the keyboard measurement in onGlobalLayout.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        // Zero width keeps the popup from covering content, while MATCH_PARENT height lets its
        // visible frame follow the window as it resizes.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 如果需要高度检测在键盘弹出后对派出进行尺寸适配
        // 这里必须使用 SOFT_INPUT_ADJUST_RESIZE 或者其他必须调整窗口大小的模式
        // 否则即使键盘弹出高度仍是全屏，这样无法计算键盘高度。
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 释放资源
     * <p>
     * Activity 为 {@link LifecycleOwner} 时，会在其销毁时自动回收资源。
     */
    public void release() {
        // Flagged first so that a showAtView already posted by show bails out.
        dismissed = true;
        listener = null;
        if (isShowing()) {
            // Any exception from dismiss is printed, so the listener and observer removals below
            // still run.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing the layout listener stops further measurements even if the popup was never
        // shown.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    /**
     * 展示弹窗，开始检测键盘高度。
     */
    public KeyboardPopup show() {
        if (dismissed || isShowing() || activity.isFinishing() || activity.isDestroyed()) {
            // 已回收、已展示、界面已关闭 均不展示
            return this;
        }
        View decorView = activity.getWindow().getDecorView();
        // Defers showing to a later message on the decor view's queue; showAtView repeats the
        // checks because state can change in the meantime.
        decorView.post(() -> showAtView(decorView));
        return this;
    }

    public final void showAtView(View decorView) {
        if (dismissed || isShowing() || activity.isFinishing() || activity.isDestroyed()) {
            // 已回收、已展示、界面已关闭 均不展示
            return;
        }
        showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
    }

    public KeyboardPopup setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        // getWindowVisibleDisplayFrame 可以计算出去除状态栏和虚拟导航栏 的高度。
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        // 当前可视区域底部与最大可视底部的差值为键盘的高
        int bottom = frame.bottom;
        // Keeps the running maximum, so while the keyboard is shown the current bottom sits below
        // it.
        if (bottom > maxVisibleBottom) {
            // 记录窗口最底部的高度
            maxVisibleBottom = bottom;
        }
        // 当键盘收起的时候bottom与最大可视底部的bottom相等,下面的差值为零
        // 可隐式转换为 (maxVisibleBottom - bottom) > 0 ? (maxVisibleBottom - bottom) : 0
        int keyboardSpace = maxVisibleBottom - bottom;
        // Example: with max 1920 and the keyboard open at bottom 1100, the gap is 820; closing the
        // keyboard returns bottom to 1920 and the gap to 0. An unchanged gap is not reported.
        if (keyboardHeight != keyboardSpace) {
            keyboardHeight = keyboardSpace;
            // Copied to a local so that the null check and the call use the same reference.
            KeyboardListener listener = this.listener;
            // With alwaysNotify false, changes while paused still update keyboardHeight but are
            // not reported, and they are not replayed on resume.
            if (listener != null && (alwaysNotify || resumed)) {
                listener.onKeyboardHeightChanged(keyboardSpace);
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardHeightChanged(int height);
    }
}
