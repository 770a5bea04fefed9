/*
 * Reads close-behaviour settings from an ad unit's setting map and copies them into a parameter
 * map. addConfigParams writes its three keys only when hasConfig finds a "cf" entry. Each getter
 * clamps or defaults its value, so callers get a frequency of at least 3, a delay of at least 1000
 * ms and a hide flag.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/**
 * 获取广告更多配置项的工具类
 */
public abstract class AdConfigUtils {
    public static HashMap addConfigParams(AdgainAdUnit unit, HashMap params){
        if(params==null) params = new HashMap();
        if(AdConfigUtils.hasConfig(unit)){
            params.put("cf",getFrequency(unit));//频次控制
            params.put("c_delay",getDelay(unit));//关闭时间
            params.put("c_btn_show",isButtonHidden(unit));//是否隐藏关闭按钮
        }
        return params;
    }

    public static boolean isButtonHidden(AdgainAdUnit unit){
        if(unit ==null) return true;
        boolean btnConfig =false;
        // With a unit but no setting map, the button counts as not hidden, which is the opposite
        // of the null-unit case.
        if(unit.getSettingMap()==null) return btnConfig;
        int c_btn_config = AdExtraUtils.getIntField(unit.getSettingMap(),"c_btn_show");//是否隐藏关闭按钮
        // A stored 0 means hide; any other value means show.
        if(c_btn_config==0) btnConfig =true;
        else btnConfig =false;
        return btnConfig;
    }
    public static int getFrequency(AdgainAdUnit unit){
        if(unit ==null) return 3;
        int f = AdExtraUtils.getIntField(unit.getSettingMap(),"cf");//频次控制
        // Example: a stored 1 becomes 3, and a stored 5 stays 5.
        f =Math.max(f,3);//不能低于3次
        return f;
    }
    public static int getDelay(AdgainAdUnit unit){
        if(unit ==null) return 3*1000;
        try {
            int delay = AdExtraUtils.getIntField(unit.getSettingMap(), "c_delay");//关闭时间
            // A stored 20000 ms is kept for reward ads but cut to 3000 ms for interstitial ads;
            // otherwise a stored 500 returns 1000.
            if (delay == 20 * 1000 && unit.rewardType()) return 20 * 1000;
            if(delay == 20*1000 && unit.interType()) return 3*1000;
            return Math.max(delay,1*1000);//不能低于1s
        }catch (Exception e){
            return 3*1000;
        }

    }
    public static  boolean hasConfig(AdgainAdUnit unit){
        if(unit ==null) return false;
        try {
            // Only the presence of "cf" decides; a null setting map throws here and yields false.
            return unit.getSettingMap().get("cf")!=null;
        }catch (Exception e){
            return false;
        }

    }
}
