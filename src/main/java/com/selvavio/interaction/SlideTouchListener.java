package com.selvavio.interaction;

import android.view.MotionEvent;
import android.view.View;

import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.deeplink.DisplayUtils;

/**
 * Slide interactions: a touch that moves at least the minimum distance (dp; 100 when not set)
 * between press and release counts as a click, told with its points.
 */
public class SlideTouchListener implements View.OnTouchListener {

    public interface SlideCallback {
        void onSlide(float downX, float downY, float upX, float upY);
    }

    public final int minDistancePx;
    public final AdTrackInfo trackInfo;
    public final SlideCallback callback;
    public float downX;
    public float downY;

    public SlideTouchListener(int minDistanceDp, AdTrackInfo trackInfo, SlideCallback callback) {
        this.minDistancePx = DisplayUtils.dpToPx(minDistanceDp > 0 ? minDistanceDp : 100);
        this.trackInfo = trackInfo;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (trackInfo != null) {
                    trackInfo.recordDownTime();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (trackInfo != null) {
                    trackInfo.recordUpTime();
                }
                if (Math.hypot(upX - downX, upY - downY) >= minDistancePx && callback != null) {
                    callback.onSlide(downX, downY, upX, upY);
                }
                return true;
            default:
                return true;
        }
    }
}
