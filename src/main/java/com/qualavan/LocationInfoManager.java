/*
 * Singleton that hands out one lazily built DeviceContext whose getters return device identifiers
 * and location only when the SDK's current location config allows them. Each getter reads the
 * config from SdkManager again on every call, so permission changes take effect without rebuilding
 * the provider. With no config, blocked values come back empty or null. The Android id is also
 * cached in a static field shared by all callers.
 */
package com.qualavan;

import android.location.Location;
import android.text.TextUtils;

public class LocationInfoManager {


    public static String cachedValue = "";
    public DeviceContext infoProvider;
    public static LocationInfoManager instance = null;
    
    public static String getCachedValue() {
        return cachedValue;
    }

    public static String setCachedValue(String s) {
       cachedValue = s;
       return s;
    }

    public static AdEvents.LocationConfig getLocationConfig(LocationInfoManager manager) {
        return manager.resolveLocationConfig();
    }

    public static LocationInfoManager getInstance() {
        if (instance == null) {
            synchronized (LocationInfoManager.class) {
                if (instance == null) {
                    instance = new LocationInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when SdkManager has no config yet, which the permission-checking getters treat
     * as not allowed.
     */
    public final AdEvents.LocationConfig resolveLocationConfig() {
        AdEvents.SdkConfig2 config = SdkManager.getInstance().getSdkConfig();
        if (config != null) {
            return config.locationConfig;
        }
        return null;
    }

    public DeviceContext getInfoProvider() {
        DeviceContext provider = infoProvider;
        if (provider != null) {
            return provider;
        }

        infoProvider = new DeviceContext() {

            @Override
            public String getMacAddress() {
                return (getLocationConfig(LocationInfoManager.this) == null || !getLocationConfig(LocationInfoManager.this).isMacAddressAllowed()) ? "" : AdManagerHolder.getInstance().getMacAddress();
            }

            @Override
            public String getDeviceId() {
                // When phone state is not allowed, this falls back to DeviceContext's own
                // getDeviceId rather than an empty string.
                return (getLocationConfig(LocationInfoManager.this) == null || !getLocationConfig(LocationInfoManager.this).isPhoneStateAllowed()) ? super.getDeviceId() : AdManagerHolder.getInstance().getDeviceId();
            }

            @Override
            public String getSubscriberId() {
                return (getLocationConfig(LocationInfoManager.this) == null || !getLocationConfig(LocationInfoManager.this).isPhoneStateAllowed()) ? "" : AdManagerHolder.getInstance().getSubscriberId();
            }

            @Override
            public String getFirstImei() {
                return (getLocationConfig(LocationInfoManager.this) == null || !getLocationConfig(LocationInfoManager.this).isPhoneStateAllowed()) ? "" : AdManagerHolder.getInstance().getImei(0);
            }

            @Override
            public String getSecondImei() {
                return (getLocationConfig(LocationInfoManager.this) == null || !getLocationConfig(LocationInfoManager.this).isPhoneStateAllowed()) ? "" : AdManagerHolder.getInstance().getImei(1);
            }

            @Override
            public Location getLocation() {
                return (getLocationConfig(LocationInfoManager.this) == null || !getLocationConfig(LocationInfoManager.this).isLocationAllowed()) ? null : AdManagerHolder.getInstance().getLocation();
            }

            @Override
            public String getAndroidId() {
                if (!TextUtils.isEmpty(getCachedValue())) {
                    return getCachedValue();
                }

                // setCachedValue returns its argument, so the config's id is cached and tested in
                // one step. An empty config id still overwrites the cache with an empty value
                // before the fallback below.
                if (getLocationConfig(LocationInfoManager.this) != null && !TextUtils.isEmpty(setCachedValue(getLocationConfig(LocationInfoManager.this).getAndroidId()))) {
                    return getLocationConfig(LocationInfoManager.this).getAndroidId();
                }
                // Last resort: read the id from AdManagerHolder and cache whatever comes back.
                return setCachedValue(AdManagerHolder.getInstance().getAndroidId());
            }

        };

        return infoProvider;
    }

}
