package com.qualavan;

import com.qualavan.api.AdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One load of a host's AdRequest: the request and load ids, the ad type and what the shown ad
 * later reads (video and shake settings, report params).
 */
public class AdRequest3 {
    public final AdRequest adRequest;
    public final int adType;
    public final String requestId = UUID.randomUUID().toString();
    public final String loadId = UUID.randomUUID().toString();
    public String appId;
    public long lastRespondTs;
    public boolean disableShake;
    public VideoSetting videoSetting;
    public final HashMap params = new HashMap();

    public AdRequest3(AdRequest adRequest, int adType) {
        this.adRequest = adRequest;
        this.adType = adType;
        this.appId = SdkManager.getInstance().getAppId();
    }

    public String getCodeId() {
        return adRequest == null ? null : adRequest.getCodeId();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLoadId() {
        return loadId;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdCount() {
        return adRequest == null ? 1 : adRequest.getAdCount();
    }

    public int getOrientation() {
        return adRequest == null ? 1 : adRequest.getOrientation();
    }

    public int getBidFloor() {
        return adRequest == null ? 0 : adRequest.getBidFloor();
    }

    public Map getCustomInfo() {
        return adRequest == null ? null : adRequest.getCustomInfo();
    }

    public HashMap getParams() {
        return params;
    }

    /** Whether a video ad starts muted. */
    public static class VideoSetting {
        public boolean videoMute;

        public boolean getVideoMute() {
            return videoMute;
        }
    }
}
