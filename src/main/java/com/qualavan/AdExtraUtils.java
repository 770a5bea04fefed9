/*
 * Reads integer values out of ext-field maps and copies an ad unit's settings into a request
 * parameter map. putUnitParams writes its own keys first and then passes the same map to four
 * helper classes in turn, so the map is filled in place.
 */
package com.qualavan;

import android.text.TextUtils;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;

public abstract class AdExtraUtils {
    /**
     * Returns 0 when the map is null, when the key is absent (the null dereference is caught), or
     * when the long value does not fit in an int, since Math.toIntExact throws on overflow.
     */
    public static int getIntField(Map<String, ExtField> extActMap, String key) {
        if (extActMap == null) {
            return 0;
        }
        try {
            return Math.toIntExact(extActMap.get(key).int_val);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same lookup as getIntField, but a missing or overflowing value gives defaultValue, while a
     * null map still gives 0.
     */
    public static int getIntFieldOrDefault(Map<String, ExtField> extActMap, String key, int defaultValue) {
        if (extActMap == null) {
            return 0;
        }
        try {
            return Math.toIntExact(extActMap.get(key).int_val);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void putUnitParams(AdgainAdUnit adUnit, HashMap<String, Object> adParams) {
        if (adParams == null || adUnit == null) {
            return;
        }
        // Stored as the setting and the extra joined by an underscore, each defaulting to 0; for
        // example, setting 1 with no extra gives "1_0".
        adParams.put("isCache", getIntFieldOrDefault(adUnit.getSettingMap(), "isCache", 0) + "_" + (adUnit.getExtra("isCache") != null && adUnit.getExtra("isCache").int_val != null ? adUnit.getExtra("isCache").int_val.longValue() : 0L));
        int mcr = adUnit.mcr;
        // mcr and s2_price are only put when positive, so a zero or negative value leaves the key
        // absent.
        if (mcr > 0) {
            adParams.put("mcr", mcr);
        }
        if (!(TextUtils.isEmpty(adUnit.originJson))) {
            adParams.put("origin", adUnit.originJson);
        }
        int subPrice = adUnit.subPrice;
        if (subPrice > 0) {
            adParams.put("s2_price", subPrice);
        }
        AdConfigUtils.addConfigParams(adUnit, adParams);
        AdTrackParams.addTrackParams(adUnit, adParams);
        SPerUtils.putSPerIfSet(adUnit, adParams);
        AdgainDelayUtils.putDelay(adUnit, adParams);
        if (adUnit.getAdRequest() != null && adUnit.getAdRequest().disableShake) {
            adParams.put("disableShake", 1);
        }
    }
}
