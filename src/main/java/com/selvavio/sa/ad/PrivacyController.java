/*
 * Answers the ad SDK's privacy queries by reading the privacy config held by the StarsCoreSdk
 * singleton, fetched anew on every call. When no config is set, the identifier methods return an
 * empty string or empty list, the permission checks that read the config return false, and
 * location is zero. The IP address and Wi-Fi state checks defer to the base class.
 */
package com.selvavio.sa.ad;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.sy.api.SYCustomController;
import com.selvavio.sy.api.SYLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PrivacyController  extends SYCustomController {

    @Override
    public String getAndroidId() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return "";
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().getAndroidId();
    }

    /**
     * The config's app list is passed through Arrays.asList, whose result is fixed-size, while the
     * no-config fallback is an empty, mutable ArrayList.
     */
    @Override
    public List<String> getApplist() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return new ArrayList<>();
        }
        return Arrays.asList(StarsCoreSdk.getInstance().getPrivacyConfig().getAppList());
    }

    @Override
    public String getImei() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return "";
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().getDevImei();
    }

    @Override
    public String getOaid() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return "";
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().getOaid();
    }

    /**
     * Builds a fresh SYLocation on each call: latitude, longitude and time come from the config's
     * location, or all stay zero when no config exists. pTime starts at zero so the timestamp is
     * set in one place for both branches.
     */
    @Override
    public SYLocation getSYLocation() {
        SYLocation sySdkLocation = new SYLocation();
        long pTime = 0L;
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            sySdkLocation.setLatitude(0.0);
            sySdkLocation.setLongitude(0.0);
        } else {
            sySdkLocation.setLatitude(StarsCoreSdk.getInstance().getPrivacyConfig().getLocation().getLat());
            sySdkLocation.setLongitude(StarsCoreSdk.getInstance().getPrivacyConfig().getLocation().getLon());
            pTime = StarsCoreSdk.getInstance().getPrivacyConfig().getLocation().getTime();
        }
        sySdkLocation.setLocationTime(pTime);
        return sySdkLocation;
    }

    /**
     * Each permission flag is read from the config on every call, so a config replaced at runtime
     * takes effect on the next query.
     */
    @Override
    public boolean isCanReadApplist() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return false;
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().isCanUseAppList();
    }

    @Override
    public boolean isCanUseAndroidId() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return false;
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().isCanUseAndroidId();
    }

    /**
     * IP address and Wi-Fi state permissions are not taken from the privacy config; these two
     * overrides return whatever the base controller decides.
     */
    @Override
    public boolean isCanUseIPAddress() {
        return super.isCanUseIPAddress();
    }

    @Override
    public boolean isCanUseLocation() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return false;
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().isCanUseLocation();
    }

    @Override
    public boolean isCanUseOaid() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return false;
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().isCanUseOaid();
    }

    @Override
    public boolean isCanUsePhoneState() {
        if (StarsCoreSdk.getInstance().getPrivacyConfig() == null) {
            return false;
        }
        return StarsCoreSdk.getInstance().getPrivacyConfig().isCanUsePhoneState();
    }

    @Override
    public boolean isCanUseWifiState() {
        return super.isCanUseWifiState();
    }
}
