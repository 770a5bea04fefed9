/*
 * FrameLayout that hosts rendered native ad content inside a lazily created
 * JuTuiDispatchFrameLayout filling it. It also tracks in mIsInWindow whether it is currently
 * attached to a window.
 */
package cj.mobile.jt.core.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cj.mobile.jt.core.ui.widget.JuTuiDispatchFrameLayout;

@Keep
public class JuTuiNativeAdView extends FrameLayout {
    private JuTuiDispatchFrameLayout dispatchFrameLayout;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; starts false.
     */
    public boolean mIsInWindow;

    public JuTuiNativeAdView(@NonNull Context ctx) {
        super(ctx);
    }

    public JuTuiNativeAdView(@NonNull Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
    }

    public JuTuiNativeAdView(@NonNull Context ctx, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }

    private void initDispatchLayout() {
        dispatchFrameLayout = new JuTuiDispatchFrameLayout(getContext());
        // -1 is MATCH_PARENT, so the wrapper fills this view.
        dispatchFrameLayout.setLayoutParams(new LayoutParams(-1, -1));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsInWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsInWindow = false;
    }

    /**
     * The wrapper is created on first use. On later calls it is detached from its parent and
     * emptied before contentView is added and it is attached here again, so only the newest
     * content stays inside.
     */
    public void renderAdView(View contentView) {
        if (dispatchFrameLayout == null) {
            initDispatchLayout();
        }
        if (dispatchFrameLayout.getParent() != null) {
            dispatchFrameLayout.removeAllViews();
            ((ViewGroup) dispatchFrameLayout.getParent()).removeView(dispatchFrameLayout);
        }
        // contentView must not already have a parent, or ViewGroup.addView throws
        // IllegalStateException.
        dispatchFrameLayout.addView(contentView, new LayoutParams(-1, -1));
        addView(dispatchFrameLayout);
    }
}
