/*
 * Splash ad layout that stacks an image, a video, a bottom-centered shake view, an ad label and a
 * skip countdown, then places the video's mute control relative to the countdown. The Builder
 * creates it, and initView adds children in drawing order. Inherited state (adConfig, creativeId,
 * withAnimation, countdownView) drives sizing and behaviour. Tapping the countdown reports a
 * click, and its completion reports a close, both through the ad configuration's callbacks. When
 * animation is enabled, attaching to a window starts the shake animation and detaching hides the
 * shake view.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.jt.common.utils.DensityUtils;
import cj.mobile.jt.common.video.VideoPlayer;

public class SplashShakeLayout extends BaseSplashLayout {

    private ShakeView shakeView;

    public SplashShakeLayout(Context context) {
        super(context);
    }

    public SplashShakeLayout(Context context, Builder builder) {
        super(context, builder);
    }

    @Override
    public void initView() {
        // Lets children draw beyond their own bounds without being clipped by this layout.
        setClipChildren(false);
        // Later children draw on top, so the label and countdown sit above the media and shake
        // view; the mute update must come last because it posts to the countdown view created in
        // addSkipView.
        addImageView();
        addVideoView();
        addShakeView();
        addAdvertisementView();
        addSkipView();
        updateMutePosition();
    }

    @Override
    public View getHotRegionView() {
        // This layout provides no separate hot region view.
        return null;
    }

    private void updateMutePosition() {
        VideoPlayer videoPlayer = getVideoView();
        if (videoPlayer == null) {
            return;
        }
        // Posting defers the calculation until the countdown view has been laid out and has a
        // height; with no video player there is no mute control to place.
        countdownView.post(new MutePositionRunnable(this, videoPlayer));
    }

    private void addShakeView() {
        ShakeView shakeView = new ShakeView(getContext());
        // A 110 dp square, centered horizontally and lifted 82 dp above the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 110), DensityUtils.dp2px(getContext(), 110));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = DensityUtils.dp2px(getContext(), 82);
        shakeView.setLayoutParams(params);
        addView(shakeView);
        if (withAnimation) {
            shakeView.startAnimation();
        }
        this.shakeView = shakeView;
    }

    @Override
    public ShakeView getShakeView() {
        return shakeView;
    }

    private void addAdvertisementView() {
        View advertisementView = new AdvertisementView.Builder().setHeight(31).setCreativeId(creativeId).build(getContext());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) advertisementView.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 20);
        int statusHeight = DensityUtils.dp2px(getContext(), 11);
        Context context = getContext();
        if (context != null) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");//获取status_bar_height资源的ID
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusHeight += context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        // The top offset is 11 dp plus the system status bar height when that resource exists,
        // e.g. 33 px + 72 px = 105 px at density 3.
        layoutParams.topMargin = statusHeight;
        advertisementView.setLayoutParams(layoutParams);
        addView(advertisementView);
    }

    private void addSkipView() {
        countdownView = new CountdownView(getContext());
        countdownView.setDuration(adConfig.duration);
        countdownView.setTextColor(Color.parseColor("#FFFFFFFF"));
        countdownView.setTextSize(SKIP_TEXT_SP);
        countdownView.setBgColor(Color.parseColor("#80000000"));
        countdownView.setOnTouchListener(adConfig.touchListener);
        // A tap reports a click but does not close the ad; closing happens only when the countdown
        // finishes.
        countdownView.setOnClickListener(new SplashShakeClickListener(this));
        countdownView.setCountdownListener(new SplashShakeCountdownListener(this));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right gravity with no vertical part places it at the top right, using the same
        // status-bar offset as the ad label, so the two line up.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 20);
        int statusHeight = DensityUtils.dp2px(getContext(), 11);
        Context context = getContext();
        if (context != null) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");//获取status_bar_height资源的ID
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusHeight += context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        layoutParams.topMargin = statusHeight;
        addView(countdownView, layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the shake animation on reattach; addShakeView also starts it at creation.
        if (shakeView != null && withAnimation) {
            shakeView.startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeView != null && withAnimation) {
            shakeView.hide();
        }
    }

    public static class Builder extends BaseSplashLayout.Builder {

        @Override
        public SplashShakeLayout build(Context context) {
            return new SplashShakeLayout(context, this);
        }
    }
}
