/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

/** A native ad as an adapter hands it over: its assets, its view, and the events it reports. */
public abstract class CustomNativeAd extends BaseAd {
    /** Where the host hears the events the ad reports. */
    public interface EventSink {
        void onImpression();

        void onClick();

        void onDislike();

        void onVideoStart();

        void onVideoEnd();
    }

    private EventSink sink;
    private String title;
    private String descriptionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private String adChoiceIconUrl;
    private String callToActionText;
    private List<String> imageUrlList;
    private ATAdAppInfo adAppInfo;
    private int mainImageWidth;
    private int mainImageHeight;

    public void setEventSink(EventSink sink) {
        this.sink = sink;
    }

    public View getAdMediaView(Object... object) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    public void destroy() {
        sink = null;
    }

    public final void notifyAdImpression() {
        if (sink != null) sink.onImpression();
    }

    public final void notifyAdClicked() {
        if (sink != null) sink.onClick();
    }

    public final void notifyAdDislikeClick() {
        if (sink != null) sink.onDislike();
    }

    public final void notifyAdVideoStart() {
        if (sink != null) sink.onVideoStart();
    }

    public final void notifyAdVideoEnd() {
        if (sink != null) sink.onVideoEnd();
    }

    public final void notifyAdVideoVideoPlayFail(String code, String msg) {
        if (sink != null) sink.onVideoEnd();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setAdAppInfo(ATAdAppInfo adAppInfo) {
        this.adAppInfo = adAppInfo;
    }

    public void setMainImageWidth(int mainImageWidth) {
        this.mainImageWidth = mainImageWidth;
    }

    public void setMainImageHeight(int mainImageHeight) {
        this.mainImageHeight = mainImageHeight;
    }
}
