/*
 * Shows a shake icon with two single-line captions stacked under it, and runs a ShakeDetector
 * whose callback calls shownListener only when DeeplinkManager.shouldShow agrees, the view is
 * shown, and at least half of its measured height is on screen. Attaching, gaining window focus
 * and resume() start the detector and the icon's shake animation. Detaching, losing focus and
 * pause() stop them, and these paths call markClicked or clearClicked only for non-default
 * placements. The constructor creates the detector, which configure() then writes into. Measuring
 * picks the caption text size by binary search so both captions fit the width and stack under the
 * icon within the height.
 */
package com.selvavio.open.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.DisplayUtils;
import com.selvavio.m.DeeplinkManager;
import com.selvavio.m.ShakeDetector;

/**
 * Children are positioned by hand in onLayout, so the fields below must keep pointing at the views
 * added in initViews.
 */
public class StarsShakeHintView extends ViewGroup {

    public StarsShakeView shakeView;

    public TextView hintTextView;
    public TextView jumpTextView;

    /**
     * While this stays "default", pause and resume skip their DeeplinkManager calls, but configure
     * and release still make theirs.
     */
    public String placementId = "default";
    /**
     * Passed to DeeplinkManager as the placement's threshold, unlike the beginThreshold that
     * configure hands to the detector.
     */
    public int shakeThreshold = 10;
    /**
     * Read only by configure, to decide whether the placement must be registered at once.
     */
    public boolean attachedToWindow = false;
    /**
     * Upper bound, in dp, on the icon's square side in onMeasure.
     */
    public int maxImageDp = 50;

    /**
     * Set to null by release, after which pause and resume skip both the detector and the
     * DeeplinkManager calls.
     */
    public ShakeDetector shakeDetector;
    /**
     * Run from the shake callback each time the visibility checks pass, so it can fire once per
     * detected shake.
     */
    public Runnable shownListener;
    /**
     * Chooses between the centered-icon layout and the icon-over-captions layout in both onMeasure
     * and onLayout.
     */
    public boolean showText = true;

    public StarsShakeHintView(Context context) {
        this(context, null);
    }

    public StarsShakeHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs before setupShakeDetector, so all three children exist before any callback
     * can fire, and the detector exists before configure can reach it.
     */
    public StarsShakeHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setupShakeDetector();
    }

    public final void initViews(Context context) {
        shakeView = new StarsShakeView(context);
        // StarsShakeView shrinks its icon by this many dp from its smaller side, so the hand sits
        // inside the drawn circle.
        shakeView.setIconSpacing(10);

        hintTextView = new TextView(context);
        hintTextView.setText("摇一摇或点击");
        hintTextView.setTextColor(Color.WHITE);
        hintTextView.setTypeface(Typeface.DEFAULT_BOLD);
        hintTextView.setGravity(Gravity.CENTER);
        hintTextView.setMaxLines(1);
        hintTextView.setIncludeFontPadding(false);

        jumpTextView = new TextView(context);
        jumpTextView.setText("跳转第三方应用/详情页");
        jumpTextView.setTextColor(Color.WHITE);
        jumpTextView.setGravity(Gravity.CENTER);
        jumpTextView.setMaxLines(1);
        jumpTextView.setIncludeFontPadding(false);

        // Child order matters only for drawing, so the captions are drawn after the icon.
        addView(shakeView);
        addView(hintTextView);
        addView(jumpTextView);
    }

    /**
     * Only stores values while detached, because onAttachedToWindow will call resume later. If the
     * view is already attached, that resume has already run with the old values, so the placement
     * is registered here immediately and without the "default" check.
     */
    public void configure(String placementId, int shakeThreshold, int beginThreshold, Runnable shownListener) {
        this.placementId = placementId;
        this.shakeThreshold = shakeThreshold;
        this.shownListener = shownListener;
        shakeDetector.setThreshold(beginThreshold);
        if (attachedToWindow)
            DeeplinkManager.Holder.INSTANCE.markClicked(getContext(), this.placementId, this.shakeThreshold);
    }

    /**
     * The shake view and detector are dropped, so later pause and resume calls skip them. Any
     * exception is logged rather than thrown, so a failure partway leaves the remaining steps
     * undone.
     */
    public void release() {
        try {
            if (shakeView != null) {
                shakeView.release();
                shakeView = null;
            }

            if (shakeDetector != null) {
                shakeDetector.stop();
                shakeDetector = null;
            }
            // Runs even when placementId is still "default", unlike the clearClicked call in
            // pause.
            DeeplinkManager.Holder.INSTANCE.clearClicked(getContext(), this.placementId);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Detaching and losing window focus both route here, so it can run several times in a row, and
     * every call after release does nothing for the detector.
     */
    public void pause() {
        try {
            if (shakeDetector != null) {
                if (!TextUtils.equals("default", placementId)) {
                    DeeplinkManager.Holder.INSTANCE.clearClicked(getContext(), this.placementId);
                }
                shakeDetector.stop();
            }
            if (shakeView != null)
                shakeView.stopShake();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Mirrors pause: registers the placement, restarts the detector, then restarts the icon
     * animation, which startShake rebuilds from scratch each time.
     */
    public void resume() {
        try {
            if (shakeDetector != null) {
                if (!TextUtils.equals("default", placementId)) {
                    DeeplinkManager.Holder.INSTANCE.markClicked(getContext(), this.placementId, this.shakeThreshold);
                }
                shakeDetector.start();
            }
            if (shakeView != null)
                shakeView.startShake();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * The listener reads placementId, shakeThreshold and shownListener when a shake happens, so
     * later configure calls take effect without recreating the detector.
     */
    public final void setupShakeDetector() {
        shakeDetector = new ShakeDetector(getContext(), new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                try {
                    if (DeeplinkManager.Holder.INSTANCE.shouldShow(getContext(), placementId, shakeThreshold) && isShown()) {
                        Rect rect = new Rect();
                        // getGlobalVisibleRect returns false when no part of the view is visible,
                        // which skips the listener.
                        if (getGlobalVisibleRect(rect)) {
                            // Example: measured height 200 px with 120 px visible gives 0.6 and
                            // the listener runs; 80 px visible gives 0.4 and nothing happens.
                            int height = rect.height();
                            // only react when at least half of the view is visible
                            if (getMeasuredHeight() > 0 && height / (float) getMeasuredHeight() >= 0.5f) {
                                if (shownListener != null) {
                                    shownListener.run();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before resume, so a configure call from here on registers the placement right away.
        attachedToWindow = true;
        resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        pause();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int containerWidth = getMeasuredWidth();
        int containerHeight = getMeasuredHeight();
        int width = shakeView.getMeasuredWidth();
        int height = shakeView.getMeasuredHeight();
        if (!showText) {
            // Centers the icon both ways. Example: a 200×160 container with a 100 px icon gives
            // left 50 and top 30.
            int left = (containerWidth - width) / 2;
            int top = (containerHeight - height) / 2;
            shakeView.layout(left, top, left + width, top + height);
        } else {
            // The icon is pinned to the top and centered horizontally, and the captions are packed
            // against the bottom edge.
            shakeView.layout((containerWidth - width) / 2, 0, (containerWidth + width) / 2, height);

            int hintHeight = hintTextView.getMeasuredHeight();
            // Example: container height 100, hint 15 and jump 12 gives hintTop 73, so the hint
            // spans 73–88 and the jump text spans 88–100.
            int hintTop = containerHeight - (hintHeight + jumpTextView.getMeasuredHeight());
            int padding = DisplayUtils.dpToPx(0);
            hintTextView.layout(padding, hintTop, containerWidth - padding, hintTop + hintHeight);
            jumpTextView.layout(padding, hintTop + hintHeight, containerWidth - padding, containerHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSpecSize;
        int height = heightSpecSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            width = Math.min(DisplayUtils.dpToPx(100), widthSpecSize);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = Math.min(DisplayUtils.dpToPx(100), heightSpecSize);
        }

        int maxImageSize = DisplayUtils.dpToPx(maxImageDp);
        if (!showText) {
            // Without captions the icon is a square no larger than the smaller side or maxImageDp.
            // The captions are still measured so their measured sizes stay defined.
            int shakeSize = Math.min(Math.min(width, height), maxImageSize);
            int widthSpec = MeasureSpec.makeMeasureSpec(shakeSize, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(shakeSize, MeasureSpec.EXACTLY);
            shakeView.measure(widthSpec, heightSpec);
            hintTextView.measure(0, 0);
            jumpTextView.measure(0, 0);
        } else {
            // The icon gets half of the smaller side, capped by maxImageDp. Example: at density 2
            // a 100 dp square is 200 px, half is 100 px, and the 50 dp cap is also 100 px, so the
            // icon is 100 px.
            int shakeDesiredSize = Math.min(maxImageSize, (int) (0.5f * Math.min(width, height)));
            shakeView.measure(MeasureSpec.makeMeasureSpec(shakeDesiredSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(shakeDesiredSize, MeasureSpec.EXACTLY));
            int iconHeight = shakeView.getMeasuredHeight();
            // Horizontal room for the captions, clamped at zero so the width comparisons never see
            // a negative limit.
            int fixLength = Math.max(0, width - DisplayUtils.dpToPx(0) * 2);

            // Binary search in pixels between 1 sp and 12 sp with a 0.5 px step. The hint is
            // always 1.25 times the jump text size. finalSize keeps 1 sp if no tried size fits.
            float min = DisplayUtils.spToPx(1);
            float max = DisplayUtils.spToPx(12);
            float finalSize = min;// 保底值
            while (min <= max) {
                float size = (min + max) / 2.0f;
                // The TextViews' own paints are changed while trying sizes, but the chosen size is
                // written back after the loop, so the last trial size does not persist.
                Paint hintPaint = hintTextView.getPaint();
                Paint jumpPaint = jumpTextView.getPaint();
                hintPaint.setTextSize(size * 1.25f);
                jumpPaint.setTextSize(size);
                float hintWidth = hintPaint.measureText(hintTextView.getText().toString());
                float jumpWidth = jumpPaint.measureText(jumpTextView.getText().toString());
                // 宽度适配
                if (hintWidth > fixLength || jumpWidth > fixLength) {
                    max = size - 0.5f;
                    continue;
                }
                // 高度适配
                float hintHeight = hintPaint.getFontMetrics().bottom - hintPaint.getFontMetrics().top + hintTextView.getPaddingTop() + hintTextView.getPaddingBottom();
                float jumpHeight = jumpPaint.getFontMetrics().bottom - jumpPaint.getFontMetrics().top + jumpTextView.getPaddingTop() + jumpTextView.getPaddingBottom();
                // A size that fits is recorded, and the search moves upward to find the largest
                // fitting size.
                if ((iconHeight + hintHeight + jumpHeight) <= height) {
                    min = size + 0.5f;
                    finalSize = size;
                    continue;
                } else {
                    max = size - 0.5f;
                }
            }
            // COMPLEX_UNIT_PX is used because min and max were already converted from sp to
            // pixels.
            hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSize * 1.25f);
            jumpTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSize);

            int widthSpec2 = MeasureSpec.makeMeasureSpec(fixLength, MeasureSpec.EXACTLY);
            // AT_MOST lets each caption take its natural single-line height, which onLayout then
            // stacks from the bottom.
            int heightSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            hintTextView.measure(widthSpec2, heightSpec2);
            jumpTextView.measure(widthSpec2, heightSpec2);
        }
        // The size reported upward is the computed container size, whatever the children's sizes.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            if (hasWindowFocus) {
                resume();
            } else {
                pause();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Does not request a layout, so the new cap applies at the next measure pass.
     */
    public void setMaxImageDp(int maxImageDp) {
        this.maxImageDp = maxImageDp;
    }

    /**
     * GONE plus requestLayout makes both passes switch layouts. The null checks cover calls made
     * before initViews has run.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
        if (hintTextView != null) hintTextView.setVisibility(showText ? View.VISIBLE : View.GONE);
        if (jumpTextView != null) jumpTextView.setVisibility(showText ? View.VISIBLE : View.GONE);
        requestLayout();
    }
}
