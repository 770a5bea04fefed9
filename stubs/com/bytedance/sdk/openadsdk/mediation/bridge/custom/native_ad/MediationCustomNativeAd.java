/*
 * Stand-in for GroMore's custom-adapter bridge (com.bytedance.sdk.openadsdk.mediation), which no
 * registry serves. The host creates a custom adapter by class name, calls load/show, and hears the
 * adapter's call* reports through the Callback it sets. Only the members the code calls.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.List;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

/** One native ad a custom adapter hands to the host, with its bid price and events. */
public abstract class MediationCustomNativeAd extends MediationCustomBaseLoader {
    private double biddingPrice;

    public void setBiddingPrice(double price) {
        this.biddingPrice = price;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public final void callAdShow() {
        event("callAdShow");
    }

    public final void callAdClick() {
        event("callAdClick");
    }

    public final void callDislikeSelected(int position, String reason) {
        event("callDislikeSelected", position, reason);
    }

    private boolean expressAd;
    public String title, description, imageUrl, iconUrl, actionText, source;
    public int imageWidth, imageHeight, adImageMode, interactionType;
    public List<String> imageList;
    public MediationNativeAdAppInfo appInfo;

    public void setExpressAd(boolean expressAd) { this.expressAd = expressAd; }
    public boolean isExpressAd() { return expressAd; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setActionText(String actionText) { this.actionText = actionText; }
    public void setSource(String source) { this.source = source; }
    public void setAdImageMode(int adImageMode) { this.adImageMode = adImageMode; }
    public void setInteractionType(int interactionType) { this.interactionType = interactionType; }
    public void setNativeAdAppInfo(MediationNativeAdAppInfo appInfo) { this.appInfo = appInfo; }

    public boolean hasDislike() {
        return false;
    }

    public String getVideoUrl() {
        return null;
    }

    public View getVideoView() {
        return null;
    }

    public boolean isUseCustomVideo() {
        return false;
    }

    public TTFeedAd.CustomizeVideo getNativeCustomVideoReporter() {
        return null;
    }

    /** An express ad's own view; null for a self-rendered one. */
    public View getExpressView() {
        return null;
    }

    /** Asks an express ad to render; it answers with callRenderSuccess or callRenderFail. */
    public void render() {
    }

    /** Hands a self-rendered ad the host's views. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             List<View> directDownloadViews, MediationViewBinder viewBinder) {
    }

    public final void callRenderSuccess(float width, float height) {
        event("callRenderSuccess", width, height);
    }

    public final void callRenderFail(View view, int code, String message) {
        event("callRenderFail", view, code, message);
    }

    public final void callVideoStart() {
        event("callVideoStart");
    }

    public final void callVideoPause() {
        event("callVideoPause");
    }

    public final void callVideoResume() {
        event("callVideoResume");
    }

    public final void callVideoCompleted() {
        event("callVideoCompleted");
    }

    public final void callVideoError(int code, String message) {
        event("callVideoError", code, message);
    }

    public final void callVideoProgressUpdate(long current, long duration) {
        event("callVideoProgressUpdate", current, duration);
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
