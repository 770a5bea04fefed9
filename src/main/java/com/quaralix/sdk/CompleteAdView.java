/*
 * Builds and animates the view shown after an ad video completes. buildView inflates the layout
 * into the container's completion slot and styles it by ad style. It then wires the close and
 * submit buttons to the SplashAdCallback and stores the submit button and its scale animation in
 * fields. The AdActivityCallback methods start or clear that animation. onAdLoaded drops both
 * references, so later lifecycle calls do nothing until buildView runs again.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

/**
 * 广告视频播放结束view
 */
public final class CompleteAdView implements AdActivityCallback {
    /**
     * Set only by buildView; it may be a bottom-card button instead of the layout's own.
     */
    public View submitButton;
    public Animation scaleAnimation;
    public final SplashAdCallback listener;

    public CompleteAdView(SplashAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdStart(Activity activity) {
        if (submitButton != null) {
            submitButton.clearAnimation();
        }
    }

    @Override
    public final void onAdResume(Activity activity) {
        // Needs both fields set by buildView; onAdPause below performs the same restart.
        if (submitButton != null && scaleAnimation != null) {
            submitButton.startAnimation(scaleAnimation);
        }
    }

    @Override
    public final void onAdPause(Activity activity) {
        if (submitButton != null && scaleAnimation != null) {
            submitButton.startAnimation(scaleAnimation);
        }
    }

    @Override
    public final void onAdTouch(View view, int moveDistance) {
    }

    @Override
    public final void onAdLoaded() {
        if (submitButton != null) {
            submitButton.clearAnimation();
        }
        // Clearing the fields releases the views and turns later lifecycle callbacks into no-ops.
        submitButton = null;
        scaleAnimation = null;
    }

    public final View buildView(Activity activity, ViewGroup container, YoDataProxy proxy) {
        View completeAdView = null;
        FrameLayout completeContainer = container.findViewById(R.id.yo_complete_container);
        // If the container has no completion slot, nothing is built and null is returned.
        if (completeContainer != null) {
            int adType = ProxyFieldUtil.getAdType(proxy);
            int adStyle = ProxyFieldUtil.getAdStyle(proxy);

            Context context = ContextUtil.getContext(container);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false so its layout params come from the slot, then
            // attached through ViewUtil.
            completeAdView = layoutInflater.inflate(R.layout.yo_view_complete, completeContainer, false);
            ViewUtil.addToFrameLayout(completeContainer, completeAdView);

            ImageView bgImage = completeAdView.findViewById(R.id.yo_complete_bg_image);
            if (bgImage != null) {
                // A null proxy passes a null URL to the image loader.
                ImageLoader.load(proxy != null ? proxy.getImageUrl() : null).into(bgImage);
            }

            AdViewBinder3.bindOwnerView(completeAdView, proxy, listener);

            View closeButton = completeAdView.findViewById(R.id.yo_owner_close);
            View submitButton = completeAdView.findViewById(R.id.yo_owner_submit);
            // For these four styles a bottom card is tried. When the card is created, the layout's
            // submit button is hidden and the card's submit button takes its place for animation
            // and click registration. If the card is null, the landscape branch is not tried.
            if (adStyle == 301 || adStyle == 302 || adStyle == 401 || adStyle == 402) {
                View bottomCardView = BottomCardBuilder.createBottomCard(completeContainer, proxy, listener, adType, adStyle);
                if (bottomCardView != null) {
                    ViewUtil.invisibleView(submitButton);
                    submitButton = bottomCardView.findViewById(R.id.yo_owner_submit);
                }
            } else if (StatusCodes.isLandscapeStyle(adStyle) && submitButton != null) {
                // Landscape styles that are not bottom-card styles get the large button background
                // plus fixed dp margins and height, set on the button's existing margin params.
                submitButton.setBackgroundResource(R.drawable.yo_bg_btn_big_3);
                ViewGroup.LayoutParams layoutParams = submitButton.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.topMargin = ViewUtil.dpToPx(context, 32);
                    marginLayoutParams.leftMargin = ViewUtil.dpToPx(context, 120);
                    marginLayoutParams.rightMargin = ViewUtil.dpToPx(context, 120);
                    marginLayoutParams.height = ViewUtil.dpToPx(context, 48);
                }
            }

            // Styles 4 and 401 to 404 place the close button 8 dp from the top, provided its
            // params carry margins.
            if (adStyle == 4 || adStyle == 401 || adStyle == 402 || adStyle == 403 || adStyle == 404) {
                if (closeButton != null) {
                    ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.topMargin = ViewUtil.dpToPx(context, 8);
                    }
                }
            }

            if (closeButton != null) {
                closeButton.setOnClickListener(new CloseClickListener5(listener));
            }

            scaleAnimation = ViewUtil.getScaleAnim(1.1f);
            // Stores the possibly replaced button so the lifecycle callbacks animate the one
            // actually shown.
            this.submitButton = submitButton;

            if (listener != null) {
                // The callback must be an AdEventHandler at runtime or the cast throws. The submit
                // button and the whole completion view are registered with opposite flag pairs.
                AdEventHandler listenerTmp = (AdEventHandler) listener;
                listenerTmp.registerClickView(submitButton, true, false);
                listenerTmp.registerClickView(completeAdView, false, true);
            }

            int adStyleTmp = ProxyFieldUtil.getAdStyle(proxy);
            // Style 4 places the logo at right 0 and top 20. Every other style, including -1 from
            // a null proxy, uses right 20 and top 16.
            int rightDisLogo = adStyleTmp != 4 ? 20 : 0;
            int topDisLogo = adStyleTmp != 4 ? 16 : 20;
            LogoHelper.addLogo(context, completeContainer, rightDisLogo, topDisLogo);
        }
        return completeAdView;
    }
}
