/*
 * Builds the extra card or button views of a splash ad from the ad type and style in a
 * YoDataProxy, and animates one of them through the ad callbacks. createView binds proxy fields
 * into a layout chosen per branch, registers click views on the listener cast to AdEventHandler,
 * and may store the view and animation to play in cardView and scaleAnim. onAdPause starts that
 * animation, onAdStart clears it, and onAdLoaded clears it and drops both references.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

public final class AdCardViewBuilder implements AdActivityCallback {
    public final SplashAdCallback listener;
    /**
     * Set together with cardView by createView: factor 1.2 for the adType 1 button view, 1.1 for
     * the adType 3 and 4 branches.
     */
    public Animation scaleAnim;
    /**
     * Left null by the adType 2 and 5 branches and by createCardView, so onAdPause does nothing
     * after those.
     */
    public View cardView;

    public AdCardViewBuilder(SplashAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdStart(Activity activity) {
        if (cardView != null) {
            cardView.clearAnimation();
        }
    }

    @Override
    public final void onAdLoaded() {
        if (cardView != null) {
            cardView.clearAnimation();
        }
        cardView = null;
        scaleAnim = null;
    }

    @Override
    public final void onAdTouch(View view, int scene) {
    }

    @Override
    public final void onAdPause(Activity activity) {
        if (cardView != null && scaleAnim != null) {
            cardView.startAnimation(scaleAnim);
        }
    }

    @Override
    public final void onAdResume(Activity activity) {
    }

    // 按广告类型与样式装配卡片或按钮视图
    public final View createView(Activity activity, ViewGroup parent, YoDataProxy proxy) {
        // Defaults to the parent itself, which the adType 5 branches return; the branches that
        // inflate a layout replace it with the new view.
        View targetView = parent;
        int adType = ProxyFieldUtil.getAdType(proxy);
        int adStyle = ProxyFieldUtil.getAdStyle(proxy);
        SplashAdCallback listener = this.listener;
        // adType 1: styles 101, 102 and 104 fill the icon, name and description inside the parent.
        // Then style 103 gets the card from createCardView, 104 gets nothing more and ends with
        // null, and every other style gets the half-circle button.
        if (adType == 1) {
            if (adStyle == 101 || adStyle == 102 || adStyle == 104) {
                AdViewBinder2.bindIcon(proxy, parent, R.id.yo_product_icon);
                int nameId = R.id.yo_product_name;
                if (proxy != null && parent != null) {
                    String productName = proxy.getProductName();
                    // 没有产品名时使用标题
                    AdViewBinder.setText(TextUtils.isEmpty(productName) ? proxy.getTitle() : productName, parent,
                            nameId);
                }
                AdViewBinder2.bindDescription(proxy, parent, R.id.yo_product_desc);
            }
            if (adStyle != 104) {
                if (adStyle != 103) {
                    FrameLayout feedContainer = (FrameLayout) parent.findViewById(R.id.yo_view_extend_container);
                    targetView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yo_view_button_circle_half, feedContainer, false);
                    View submitView = targetView.findViewById(R.id.yo_owner_submit);
                    // The submit view is registered with the first flag true and the whole view
                    // with it false; the listener must be an AdEventHandler for these casts.
                    if (listener != null) {
                        AdEventHandler handler = (AdEventHandler) listener;
                        handler.registerClickView(submitView, true, false);
                        handler.registerClickView(targetView, false, false);
                    }
                    ViewUtil.addToFrameLayoutBottom(feedContainer, targetView);
                    cardView = targetView;
                    scaleAnim = ViewUtil.getScaleAnim(1.2f);
                    return targetView;
                }
                return createCardView(parent, proxy, listener);
            }
        } else {
            if (adType == 2) {
                // adType 2 binds views already inside the parent and returns the owner view, which
                // is null if the parent lacks it; nothing is animated.
                targetView = parent.findViewById(R.id.yo_owner_view);
                AdViewBinder3.bindOwnerView(parent, proxy, listener);
                if (!(targetView == null || listener == null)) {
                    ((AdEventHandler) listener).registerClickView(targetView, false, false);
                }
                View closeView = parent.findViewById(R.id.yo_owner_close);
                if (closeView != null) {
                    closeView.setOnClickListener(new SkipClickListener(listener));
                }
                return targetView;
            }
            // adType 5 is handled here; any adType outside 1 to 5 matches no branch and ends with
            // null.
            if (adType != 4 && adType != 3) {
                if (adType == 5) {
                    if (adType == 5 && (adStyle == 503 || adStyle == 504)) {
                        // Styles 503 and 504 take the owner-view binding unless the proxy is
                        // non-null with target type 2 and target download type 2. In that case the
                        // title and summary show product name and developer, and a submit button
                        // is bound instead. Either way the parent is returned.
                        if (!(proxy != null && ProxyFieldUtil.getTargetType(proxy) == 2 && ProxyFieldUtil.getTargetDownloadType(proxy) == 2)) {
                            AdViewBinder3.bindOwnerView(parent, proxy, listener);
                            TextView summary = parent.findViewById(R.id.yo_owner_summary);
                            if (summary != null) {
                                summary.setLines(2);
                            }
                            return targetView;
                        }
                        AdViewBinder.setText(proxy != null ? proxy.getProductName() : null, parent, R.id.yo_owner_title);
                        AdViewBinder.setText(proxy != null ? proxy.getProductDeveloper() : null, parent, R.id.yo_owner_summary);
                        AdViewBinder3.bindSubmitButton(parent, proxy, listener);
                    }
                    return targetView;
                }
            } else {
                // adType 3 and 4: styles other than 301, 302, 304, 401, 402 and 404 go to the
                // inflated card_b layout, except 303 and 403, which use createCardView.
                if (adStyle != 301 && adStyle != 302 && adStyle != 401 && adStyle != 402 && adStyle != 304
                        && adStyle != 404) {
                    if (adStyle != 303 && adStyle != 403) {
                        FrameLayout container = (FrameLayout) parent.findViewById(R.id.yo_ad_container);
                        targetView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yo_view_card_b, container, false);
                        AdViewBinder3.bindOwnerView(targetView, proxy, listener);
                        int submitId = R.id.yo_owner_submit;
                        View adSubmit = targetView.findViewById(submitId);
                        if (listener != null) {
                            AdEventHandler handler = (AdEventHandler) listener;
                            handler.registerClickView(adSubmit, true, false);
                            handler.registerClickView(targetView, false, false);
                        }
                        ViewUtil.addToFrameLayoutBottom(container, targetView);
                        // Only adType 4 with style 4 shrinks the bottom spacer to 24dp, editing
                        // the params of a view that is already added.
                        if (adType == 4 && adStyle == 4) {
                            View adParent = targetView.findViewById(R.id.yo_size_bottom);
                            ViewGroup.LayoutParams layoutParams = adParent.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.height = ViewUtil.dpToPx(ContextUtil.getContext(adParent), 24.0f);
                            }
                        }
                        cardView = targetView.findViewById(submitId);
                        scaleAnim = ViewUtil.getScaleAnim(1.1f);
                        return targetView;
                    }
                    return createCardView(parent, proxy, listener);
                }
                // Styles 301, 302, 304, 401, 402 and 404 fill icon, name and description in the
                // parent first. Styles 304 and 404 then bind a submit button in the parent, and
                // the rest add a bottom card from BottomCardBuilder.
                AdViewBinder2.bindIcon(proxy, parent, R.id.yo_product_icon);
                AdViewBinder2.bindName(proxy, parent, R.id.yo_product_name);
                AdViewBinder2.bindDescription(proxy, parent, R.id.yo_product_desc);
                if (adStyle != 304 && adStyle != 404) {
                    targetView = BottomCardBuilder.createBottomCard((FrameLayout) parent.findViewById(R.id.yo_ad_container), proxy, listener, adType, adStyle);
                    if (targetView != null) {
                        this.cardView = targetView.findViewById(R.id.yo_owner_submit);
                        this.scaleAnim = ViewUtil.getScaleAnim(1.1f);
                    }
                    return targetView;
                }
                // For 304 and 404 the submit button is animated and registered here, but the
                // method still falls through and returns null.
                View submitView = AdViewBinder3.bindSubmitButton(parent, proxy, listener);
                if (submitView != null) {
                    cardView = submitView;
                    scaleAnim = ViewUtil.getScaleAnim(1.1f);
                    if (listener != null) {
                        ((AdEventHandler) listener).registerClickView(submitView, true, false);
                    }
                }
            }
        }
        // Reached by adType 1 style 104, by adType 3 and 4 styles 304 and 404, and by any adType
        // not from 1 to 5.
        return null;
    }

    /**
     * Adds a card_ls card with icon, name, description and submit button into the parent's extend
     * container, registers its clicks like the half-circle button, and returns the card. Its local
     * cardView shadows the field, so the field and scaleAnim stay unchanged and this card is never
     * animated.
     */
    public final View createCardView(View parent, YoDataProxy proxy, SplashAdCallback eventHandler) {
        FrameLayout container = (FrameLayout) parent.findViewById(R.id.yo_view_extend_container);
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yo_view_card_ls, container, false);
        AdViewBinder2.bindIcon(proxy, cardView, R.id.yo_product_icon);
        AdViewBinder2.bindName(proxy, cardView, R.id.yo_product_name);
        AdViewBinder2.bindDescription(proxy, cardView, R.id.yo_product_desc);
        View view = AdViewBinder3.bindSubmitButton(cardView, proxy, eventHandler);
        if (eventHandler != null) {
            AdEventHandler handler = (AdEventHandler) eventHandler;
            handler.registerClickView(view, true, false);
            handler.registerClickView(cardView, false, false);
        }

        ViewUtil.addToFrameLayoutCustom(container, cardView, -1, -2, 80, -1, 8, 16, 16);
        return cardView;
    }
}
