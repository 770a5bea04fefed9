/*
 * A RelativeLayout root for draw ads that ties video playback to visibility and reports exposure.
 * On each visibility change, if the registered visibility listener's content view is a
 * NormalMediaView, it resumes that view when visible and pauses it otherwise. Every change to
 * visible and shown also calls the ad listener's onAdExposure.
 */
package com.rennedex.ad.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.rennedex.ad.nativ.NormalMediaView;
import com.rennedex.core.ad.draw.DrawAdListener;
import com.rennedex.platform.ad_adapter.draw.DrawAdAdapter;

/**
 * 根布局，可见性变化时暂停/恢复视频，可见时上报曝光。
 */
public class MgmsDrawRootView extends RelativeLayout {

    public DrawAdListener adListener;
    /**
     * Although typed as the empty interface, this must be a DrawAdAdapter, because
     * onVisibilityChanged casts it to reach contentView.
     */
    public OnVisibilityChangeListener visibilityChangeListener;
    public interface OnVisibilityChangeListener {
    }

    public MgmsDrawRootView(Context context) {
        super(context);
    }

    public MgmsDrawRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgmsDrawRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibilityChangeListener != null) {
            View view = ((DrawAdAdapter) visibilityChangeListener).contentView;
            // Any value other than VISIBLE, such as INVISIBLE or GONE, pauses playback.
            if (view instanceof NormalMediaView) {
                if (visibility == VISIBLE) {
                    ((NormalMediaView) view).resume();
                } else {
                    ((NormalMediaView) view).pause();
                }
            }
        }
        // There is no exposed flag here, so each change back to visible and shown calls
        // onAdExposure again.
        if (visibility == VISIBLE && isShown()) {
            if (adListener != null) {
                adListener.onAdExposure();
            }
        }

    }

    public void setAdListener(DrawAdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener visibilityChangeListener) {
        this.visibilityChangeListener = visibilityChangeListener;
    }
}
