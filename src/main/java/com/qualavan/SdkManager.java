package com.qualavan;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.qualavan.share.common.track.AdTrackManager;
import com.qualavan.share.common.track.AdTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's process-wide state: the application context, the media's app id, the host's request
 * config and settings. Ads load only after {@link #init}.
 */
public class SdkManager {
    public static final String VERSION = "4.2.6.9";
    private static volatile SdkManager instance;

    private Context context;
    private String appId;
    private app.ads.AdRequest requestConfig;
    private final Map settings = new HashMap();
    private boolean initialized;
    public final DeviceInfoHolder deviceInfo = new DeviceInfoHolder();

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public static SdkManager getSdkManager() {
        return getInstance();
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getSdkVersion() {
        return VERSION;
    }

    /** Starts the SDK for the media's app id with the host's request config (test mode, device info). */
    public synchronized void init(Context context, String appId, app.ads.AdRequest requestConfig) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.requestConfig = requestConfig;
        CacheFolders.initCacheFolders(this.context, "qualavan");
        AdTrackDatabase.init(this.context);
        AdSettingDbHelper.init(this.context);
        if (this.context instanceof Application) {
            ActivityLifecycleManager.getInstance().init((Application) this.context);
        }
        initialized = true;
        AdTrackManager.getInstance().setListener(new AdTrackManager.TrackerListener() {
            @Override
            public void onSuccess(AdTracker tracker, NetworkResponse response) {
                AdgainLog.debug("tracker resent " + tracker.getUrl());
            }

            @Override
            public void onFailure(AdTracker tracker, AdError2 error) {
                AdgainLog.debug("tracker failed again " + tracker.getUrl());
            }
        });
        AdTrackManager.getInstance().startRetryTimer();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public app.ads.AdRequest getRequestConfig() {
        return requestConfig;
    }

    /** Host settings such as "Location" or "canReadLocation"; see DeviceInfoProvider. */
    public Map getSettings() {
        return settings;
    }

    /** The location permissions come from the host's DeviceInfoProvider. */
    public AdEvents.SdkConfig2 getSdkConfig() {
        return requestConfig == null ? null : new AdEvents.SdkConfig2(requestConfig.locationProvider);
    }

    public DeviceInfoHolder getDeviceInfo() {
        return deviceInfo;
    }

    /** Device facts that the feedback form reports. */
    public static class DeviceInfoHolder {
        public final LocationHelper locationHelper = new LocationHelper();
    }

    public static class LocationHelper {
        /** The last known location, when the host allows it and the system has one. */
        public Location getLastLocation() {
            DeviceContext device = LocationInfoManager.getInstance().getInfoProvider();
            Location location = device == null ? null : device.getLocation();
            if (location == null) {
                location = new Location(LocationManager.PASSIVE_PROVIDER);
            }
            return location;
        }
    }
}
