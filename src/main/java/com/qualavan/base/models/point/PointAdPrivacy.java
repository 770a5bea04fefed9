/*
 * Adapts the PointEntityGdpr record to this SDK by supplying the shared device context and the SDK
 * app id. It blocks the record when the feature switch is off or its ac_type appears in the
 * AdConfigManager blacklist.
 */
package com.qualavan.base.models.point;

import com.qualavan.AdConfigManager;
import com.qualavan.DeviceContext;
import com.qualavan.FeatureSwitch;
import com.qualavan.LocationInfoManager;
import com.qualavan.SdkManager;
import com.qualavan.share.common.mta.PointEntityGdpr;

import java.util.List;

public class PointAdPrivacy extends PointEntityGdpr {

    @Override
    public DeviceContext getDeviceContext() {
        return LocationInfoManager.getInstance().getInfoProvider();
    }

    @Override
    public String appId() {
        return SdkManager.getInstance().getAppId();
    }


    @Override
    public boolean isAcTypeBlock() {
        if (!FeatureSwitch.isEnabled()) {
            return true;
        }

        // ac_type is compared as text against each blacklisted integer converted with
        // String.valueOf.
        List<Integer> list = AdConfigManager.getInstance().getDcLogBlacklist();
        for (Integer i : list) {
            if (getAc_type().equals(String.valueOf(i))) {
                return true;
            }
        }
        return false;
    }
}
