package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/**
 * The "imp_t" setting: how many milliseconds an ad must be shown before its impression counts.
 */
public final class AdgainDelayUtils {
    private AdgainDelayUtils() {
    }

    public static boolean hasImpressionTime(AdgainAdUnit unit) {
        return getImpressionTime(unit) > 0;
    }

    public static long getImpressionTime(AdgainAdUnit unit) {
        try {
            return unit.getSettingMap() == null ? 0 : AdExtraUtils.getIntField(unit.getSettingMap(), "imp_t");
        } catch (Exception e) {
            return 0;
        }
    }

    public static HashMap<String, Object> putDelay(AdgainAdUnit unit, HashMap<String, Object> params) {
        if (hasImpressionTime(unit)) {
            params.put("imp_t", getImpressionTime(unit));
        }
        return params;
    }
}
