package com.rennedex.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 广告容器：把挂上/离开窗口与窗口焦点变化告诉监听
 */
public class TouchAdContainer extends FrameLayout {
    private OnWindownEventListener listener;

    public TouchAdContainer(Context context) {
        super(context);
    }

    public void setOnWindownEventListener(OnWindownEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public interface OnWindownEventListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onWindowFocusChanged(boolean hasWindowFocus);
    }
}
