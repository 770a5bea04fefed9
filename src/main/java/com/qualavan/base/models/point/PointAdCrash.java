/*
 * Builds crash and exception tracking events on top of PointEntityCrash and supplies the device
 * context and SDK app id the base record needs. The two factories differ only in ac_type and
 * category, and both stamp the current time in milliseconds. isAcTypeBlock suppresses these events
 * under the same feature-switch and blacklist rule as the other ad events.
 */
package com.qualavan.base.models.point;

import com.qualavan.AdConfigManager;
import com.qualavan.DeviceContext;
import com.qualavan.FeatureSwitch;
import com.qualavan.LocationInfoManager;
import com.qualavan.SdkManager;
import com.qualavan.share.common.mta.PointEntityCrash;

import java.util.List;

public class PointAdCrash extends PointEntityCrash {

    public static com.qualavan.base.models.point.PointAdCrash adCrash(String message) {
        com.qualavan.base.models.point.PointAdCrash pointAdCrash = new com.qualavan.base.models.point.PointAdCrash();
        // ac_type "120" marks a crash and "103" an exception, so each can be blacklisted
        // separately through AdConfigManager.
        pointAdCrash.setAc_type("120");
        pointAdCrash.setCategory("crash");
        pointAdCrash.setCrash_time(System.currentTimeMillis());
        pointAdCrash.setCrash_message(message);
        return pointAdCrash;
    }

    public static com.qualavan.base.models.point.PointAdCrash adException(String message) {
        com.qualavan.base.models.point.PointAdCrash pointAdCrash = new com.qualavan.base.models.point.PointAdCrash();
        pointAdCrash.setAc_type("103");
        pointAdCrash.setCategory("exception");
        pointAdCrash.setCrash_time(System.currentTimeMillis());
        pointAdCrash.setCrash_message(message);
        return pointAdCrash;
    }

    @Override
    public DeviceContext getDeviceContext() {
        return LocationInfoManager.getInstance().getInfoProvider();
    }

    @Override
    public String appId() {
        // Unlike PointAd there is no per-event override, so the SDK-wide app id is always used.
        return SdkManager.getInstance().getAppId();
    }

    @Override
    public boolean isAcTypeBlock() {
        if (!FeatureSwitch.isEnabled()) {
            return true;
        }

        List<Integer> list = AdConfigManager.getInstance().getDcLogBlacklist();
        for (Integer i : list) {
            if (getAc_type().equals(String.valueOf(i))) {
                return true;
            }
        }
        return false;
    }
}
