/*
 * Hosts a shake-to-open loading view centered in this layout and places a hint label in the parent
 * just below it once layout settles. Static currentAdView and currentTracker hold the view and
 * shake tracker that are active across all instances. resumePlayback takes them over from another
 * instance, and release gives them up only when they are its own. The order is initViews (type 100
 * builds the shake view), then attach, which arms onGlobalLayout to size the view square, hide it
 * when too small and place the hint; detach pauses everything and removes the hint.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.Map;

public class ShakeHintView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public static MessageBannerView currentAdView;
    public static ShakeDetector.BaseShakeMotion currentTracker;

    public final int hintMargin;
    public AdgainAdUnit adUnit;

    public MessageBannerView adView;
    public ShakeDetector.BaseShakeMotion impressionTracker;
    public Resettable listener;

    /**
     * Null until a layout hides the view; false marks it as hidden by the size check, so the next
     * layout that is large enough re-inits it and restarts the tracker.
     */
    public Boolean visibleFlag;

    /**
     * Set on attach and on size change and cleared by onGlobalLayout, so the layout work runs once
     * per such event rather than on every global layout pass.
     */
    public boolean layoutPending;
    public boolean shown = false;
    public boolean attached;

    /**
     * Both thresholds apply to the shorter side: below hideThreshold the view is hidden, and below
     * minLayoutSize it shows without a hint label.
     */
    public int minLayoutSize;
    public int hideThreshold;

    public TextView hintView;
    public String hintText;


    public ShakeHintView(Context context, AdgainAdUnit adgainAdUnit) {
        super(context);
        this.visibleFlag = null;
        this.minLayoutSize = DensityUtils.dpToPx(100);
        this.hideThreshold = DensityUtils.dpToPx(30);
        this.hintMargin = DensityUtils.dpToPx(5);
        this.adUnit = adgainAdUnit;
    }

    /**
     * Builds the loading view and a shake tracker at the given level, and hands the tracker to the
     * unit's ad config when there is one.
     */
    public final void loadAd(int level) {
        this.adView = new ShakeLoadingView(getContext());
        this.hintText = "摇一摇或点击前往";
        ShakeDetector.ShakeMotion tracker = new ShakeDetector.ShakeMotion(getContext(), new ShakeDetector.ShakeCallback() {

            @Override
            public void onMotionEnd(Map map) {
                int min_g;
                int max_g;
                int pressure;

                Number minGValue = (Number) map.get("");
                Number maxGValue = (Number) map.get("");
                Number pressureValue = (Number) map.get("");
                MacroCommon commonMacro = ShakeHintView.this.adUnit.getMacroCommon();
                // The shake readings reach the macro only when all three are present, as ints
                // turned into strings.
                if (minGValue != null && maxGValue != null && pressureValue != null) {
                    min_g = minGValue.intValue();
                    max_g = maxGValue.intValue();
                    pressure = pressureValue.intValue();
                    commonMacro.setShakeParams(String.valueOf(min_g), String.valueOf(max_g), String.valueOf(pressure));
                }
                // After 300 ms the listener is reset, unless shown is set by then.
                getAdView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ShakeHintView.this.shown) {
                            return;
                        }
                        ShakeHintView.this.notifyListener();
                    }
                }, 300);
            }

            @Override
            public void onMotionStart() {

            }
        });

        this.impressionTracker = tracker;
        tracker.setLevel(level);

        if (this.adUnit != null && this.adUnit.getAdConfig() != null) {
            this.adUnit.getAdConfig().setAdView(this.impressionTracker);
        }
    }

    public void setListener(Resettable listener) {
        this.listener = listener;
    }

    public void runWhenReady(Runnable runnable) {
        // Only a ShakeLoadingView takes the callback; for any other view the runnable is dropped.
        if (this.adView instanceof ShakeLoadingView) {
            ((ShakeLoadingView) getAdView()).setEndCallback(runnable);
        }
    }

    /**
     * Returns false when no view was built, e.g. for any type other than 100 on a fresh instance.
     * The hint label is created here but is only added to the parent in onGlobalLayout.
     */
    public boolean initViews(int type, int level) {
        if (type == 100) {
            loadAd(level);
        }

        if (this.adView != null) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.adView.setId(ViewIds.generate());
            addView(this.adView, layoutParams);
            TextView textView = new TextView(getContext());
            this.hintView = textView;
            textView.setText(this.hintText);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
            hintView.setTextColor(Color.WHITE);

            hintView.setTypeface(Typeface.DEFAULT_BOLD);
            hintView.setId(ViewIds.generate());
            return true;
        }
        return false;
    }

    public MessageBannerView getAdView(){
        return this.adView;
    }

    public final void notifyListener() {
        Resettable listener = this.listener;
        if (listener != null) {
            listener.reset();
        }
    }

    public final void watchLayout() {
        layoutPending = true;
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Clears the shared static slots only when they still hold this instance's view or tracker, so
     * releasing one instance never stops another's.
     */
    public void release() {

        MessageBannerView messageBannerView = this.adView;
        if (messageBannerView != null) {
            messageBannerView.release();
        }
        ShakeDetector.BaseShakeMotion tracker = this.impressionTracker;
        if (tracker != null) {
            tracker.pause();
        }

        MessageBannerView shownView = currentAdView;
        if (shownView != null && shownView == this.adView) {
            currentAdView = null;
        }

        ShakeDetector.BaseShakeMotion shownTracker = currentTracker;
        if (shownTracker != null && shownTracker == this.impressionTracker) {
            currentTracker = null;
        }
    }

    /**
     * Runs only while attached with the view visible. Another instance's view and tracker are
     * released and paused first; then this instance claims the slots and starts or inits only what
     * is not already current, so repeated calls do not restart them.
     */
    public void resumePlayback() {
        if (this.attached && this.adView.getVisibility() == View.VISIBLE) {
            MessageBannerView messageBannerView = currentAdView;
            if (messageBannerView != null && messageBannerView != this.adView) {
                messageBannerView.release();
                currentAdView = null;
            }

            ShakeDetector.BaseShakeMotion tracker = currentTracker;
            if (tracker != null && tracker != this.impressionTracker) {
                tracker.pause();
                currentTracker = null;
            }
            this.shown = false;

            if (this.impressionTracker != null && this.attached && AdPresenter.isViewVisible(this)) {
                ShakeDetector.BaseShakeMotion shownTracker = currentTracker;
                ShakeDetector.BaseShakeMotion ownTracker = this.impressionTracker;
                if (shownTracker != ownTracker) {
                    currentTracker = ownTracker;
                    ownTracker.start();
                }

                MessageBannerView ownView = this.adView;
                if (ownView != null && ownView != currentAdView && ownView.getVisibility() == View.VISIBLE) {
                    currentAdView = this.adView;
                    this.adView.init();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        watchLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.layoutPending = false;
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        release();
        // The hint label sits in the parent beside this view. It is taken out once this detach is
        // over, as the parent may still be detaching its children, unless this view is back.
        post(new Runnable() {
            @Override
            public void run() {
                if (!ShakeHintView.this.attached) {
                    AdPresenter.removeFromParent(ShakeHintView.this.hintView);
                }
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        if (!this.layoutPending) {
            return;
        }
        this.layoutPending = false;
        // Uses the shorter side, so a 300 by 500 layout gives a 300 by 300 ad view; the old hint
        // is taken out before either branch, so it is never left at a stale position.
        int min = Math.min(getWidth(), getHeight());
        AdPresenter.removeFromParent(this.hintView);
        if (min < this.hideThreshold) {
            MessageBannerView messageBannerView = this.adView;
            if (messageBannerView != null) {
                messageBannerView.release();
                this.adView.setVisibility(View.INVISIBLE);
            }
            ShakeDetector.BaseShakeMotion tracker = this.impressionTracker;
            if (tracker != null) {
                tracker.pause();
            }
            this.visibleFlag = false;
            return;
        }

        MessageBannerView ownView = this.adView;
        if (ownView != null) {
            ViewGroup.LayoutParams layoutParams = ownView.getLayoutParams();
            // Resizes only when the view has layout params and its width differs from the short
            // side; height follows width to keep the view square.
            if (!(layoutParams == null || layoutParams.width == min)) {
                layoutParams.width = min;
                layoutParams.height = min;
                this.adView.setLayoutParams(layoutParams);
            }
            Boolean visible = this.visibleFlag;
            if (visible != null && !visible.booleanValue()) {
                this.adView.init();
                this.adView.setVisibility(View.VISIBLE);
                ShakeDetector.BaseShakeMotion ownTracker = this.impressionTracker;
                if (ownTracker != null) {
                    ownTracker.start();
                }
            }
            if (min < this.minLayoutSize) {
                return;
            }
            int[] adLocation = new int[2];
            int[] selfLocation = new int[2];
            getLocationOnScreen(selfLocation);
            this.adView.getLocationOnScreen(adLocation);
            // Bottom edge of the square ad view in the parent's coordinates: the ad view's offset
            // inside this layout, plus this layout's top, plus the side. With offset 0, top 200
            // and side 300, the hint goes at 500 plus hintMargin.
            int top = (adLocation[1] - selfLocation[1]) + getTop() + min;
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (!(viewGroup == null || this.hintView == null)) {
                AdPresenter.removeFromParent(this.hintView);
                FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                hintParams.gravity = Gravity.CENTER_HORIZONTAL;

                hintParams.setMargins(0, this.hintMargin + top, 0, 0);
                viewGroup.addView(this.hintView, hintParams);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Any size change arms the next onGlobalLayout, so the square size and the hint position
        // are recomputed.
        this.layoutPending = true;
    }
}
