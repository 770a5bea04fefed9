package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/**
 * The "t_per" setting: whether the unit's clicks carry tracking params, and adding them to a report.
 */
public final class AdTrackParams {
    private AdTrackParams() {
    }

    public static boolean isEnabled(AdgainAdUnit unit) {
        try {
            return unit.getSettingMap() != null && AdExtraUtils.getIntField(unit.getSettingMap(), "t_per") > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static HashMap<String, Object> addTrackParams(AdgainAdUnit unit, HashMap<String, Object> params) {
        if (isEnabled(unit)) {
            params.put("t_per", AdExtraUtils.getIntField(unit.getSettingMap(), "t_per"));
        }
        return params;
    }
}
