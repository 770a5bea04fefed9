package com.qualavan;

import com.qualavan.base.models.config.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's remote-config values with their defaults, and the server base URL that ad and
 * feedback requests go to.
 */
public class AdConfigManager {
    /** Placeholder host of the SDK's ad server; the machine's proxy setting routes it. */
    public static final String DEFAULT_BASE_URL = "http://ad.qualavan.example";
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /** When a deeplink left the app; AppLifecycleTracker reports the return. */
    public static long lastCheckTime;

    /** Second jumps allowed per day. */
    public int s2Freq = 1;
    private String baseUrl = DEFAULT_BASE_URL;
    private final Common commonConfig = new Common(null, com.qualavan.share.proto.buffer.ByteString.EMPTY);
    private final List<Integer> dcLogBlacklist = new ArrayList<>();
    private final List<SkipConfig> s2List = new ArrayList<>();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static boolean isTestServer() {
        return false;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAdUrl() {
        return baseUrl + "/api/v1/sdk/ad";
    }

    public String getFeedbackUrl() {
        return baseUrl + "/api/v1/sdk/feedback";
    }

    public Common getCommonConfig() {
        return commonConfig;
    }

    public List<Integer> getDcLogBlacklist() {
        return dcLogBlacklist;
    }

    public List<SkipConfig> getS2List() {
        return s2List;
    }

    /** Deeplink schemes that are never second-jumped; none by default. */
    public String getHConfig() {
        return "";
    }

    /** 2 opens the H5 page when a deeplink fails. */
    public int getDpH5Flag() {
        return 0;
    }

    public int getHapFlag() {
        return 0;
    }

    public int getShowMode() {
        return 0;
    }

    /** Whether downloads ask first. */
    public boolean isShowDialog() {
        return true;
    }

    /** Most counted clicks per day; 0 means no cap. */
    public int getMcrMax() {
        return 0;
    }

    /** 2 turns the app-install service on. */
    public int getAddAppPos() {
        return 0;
    }
}
