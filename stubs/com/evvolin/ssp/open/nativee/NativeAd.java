/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.nativee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.PlaceholderAds;

/** A self-rendered placeholder ad: a title, no image or video, not a download. */
public class NativeAd {
    private final Context context;
    private final JSONObject ad;
    private boolean destroyed;

    public NativeAd(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    public long getPrice() { return ad.optLong("ecpm"); }
    public String getTitle() { return ad.optString("title"); }
    public String getDesc() { return ad.optString("title"); }
    public List<UBiXImage> getImageList() { return Collections.emptyList(); }
    public String getImageUrl() { return null; }
    public String getActionButtonText() { return "查看"; }
    public String getAdSource() { return "UBiX"; }
    public String getAppIcon() { return null; }
    /** 1 image, 2 images, 3 video. */
    public int getCreativeType() { return 1; }
    public CustomizeVideo getCustomizeVideo() { return null; }
    public boolean isDownloadAd() { return false; }
    public String getAppName() { return null; }
    public String getAppPublisher() { return null; }
    public String getAppVersion() { return null; }
    public long getAppDownloadSize() { return 0; }
    public String getAppPrivacyLink() { return null; }
    public String getAppPermissionLink() { return null; }
    public String getAppIntroduceLink() { return null; }
    public String getAppICPNumber() { return null; }
    public String getAppSuitableAge() { return null; }

    public void setVideoListener(UBiXNativeVideoListener listener) {
    }

    /** The ad's media: the solid placeholder block. */
    public View getMediaView() {
        return PlaceholderAds.view(context, ad, () -> { }, null);
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void winNotice(long price) {
    }

    public void lossNotice(Map<String, Object> info) {
    }

    public void destroy() {
        destroyed = true;
    }

    /** A click on any of clickViews is the ad's click; it counts as exposed once container is on screen. */
    public void registerViews(ViewGroup container, List<View> clickViews, List<View> closeViews,
                              UBiXNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(listener::onAdClicked);
        }
        PlaceholderAds.whenShown(container, listener::onAdExposed);
    }

    public interface CustomizeVideo {
        String getCoverUrl();

        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause();

        void reportVideoResume();

        void reportVideoComplete();

        void reportVideoError();
    }
}
