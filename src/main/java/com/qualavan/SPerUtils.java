/*
 * Reads the s_per setting from an ad unit's setting map and can copy it into request parameters. A
 * value is used only when its type is int and it is above zero. Anything else, including a missing
 * map entry or any exception, falls back to 3.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.DataType;
import com.qualavan.base.models.rtb.ExtField;

import java.util.HashMap;

/**
 * s_per 配置解析工具，默认 3。
 */
public abstract class SPerUtils {

    /**
     * 从 adUnit.getSettingMap() 中读取 s_per 配置值。
     * @param adUnit AdGainAdUnit
     * @return 配置值，未配置或解析失败时返回默认 3
     */
    public static int getSPer(AdgainAdUnit adUnit) {
        try {
            ExtField extField = adUnit.getSettingMap().get("s_per");
            // For example, int_val 5 returns 5, while int_val 0 or a non-int type returns 3. A
            // null int_val throws on unboxing, is caught, and also gives 3.
            if (extField != null && extField.data_type == DataType.TYPE_INT && extField.int_val > 0) {
                return extField.int_val.intValue();
            }
        } catch (Exception ignored) { }
        return 3;
    }

    /**
     * 将 settingMap 中的 s_per 配置值写入请求参数（仅配置存在时填写）。
     * @param adUnit AdGainAdUnit
     * @param mParams 请求参数 map
     * @return 同一个 mParams，方便链式调用
     */
    public static HashMap putSPerIfSet(AdgainAdUnit adUnit, HashMap mParams) {
        // hasSPer only checks that the entry exists. So an s_per entry with value 0 still writes
        // "3" into mParams.
        if (hasSPer(adUnit)) {
            mParams.put("s_per", "" + getSPer(adUnit));
        }
        return mParams;
    }

    /**
     * 判断 settingMap 中是否存在 s_per 配置项。
     * @param adUnit AdGainAdUnit
     * @return true 表示服务端下发了 s_per
     */
    public static boolean hasSPer(AdgainAdUnit adUnit) {
        if (adUnit == null) return false;
        try {
            return adUnit.getSettingMap().get("s_per") != null;
        } catch (Exception ignored) { }
        return false;
    }
}
