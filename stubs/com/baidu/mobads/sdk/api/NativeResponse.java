// Stand-in for Baidu Mobads' NativeResponse (vendor SDK, not served): a loaded feed ad, the placeholder
// picture ad; the app's registered views report its exposure and clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeResponse {
    public enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    public interface AdInteractionListener {
        void onAdUnionClick();

        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void adActRewardSuccess();

        void adActReward(int reward);
    }

    private final BaiduNativeManager manager;

    NativeResponse(BaiduNativeManager manager) {
        this.manager = manager;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public String getECPMLevel() {
        return manager.getECPMLevel();
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public int getMainPicWidth() {
        return 1280;
    }

    public int getMainPicHeight() {
        return 720;
    }

    /** 1: open a page. */
    public int getAdActionType() {
        return 1;
    }

    public String getBrandName() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        listener.onADExposed();
    }

    public void biddingSuccess(Map<String, Object> map, BiddingListener listener) {
        manager.biddingSuccess(map, listener);
    }

    public void biddingFail(Map<String, Object> map, BiddingListener listener) {
        manager.biddingFail(map, listener);
    }
}
