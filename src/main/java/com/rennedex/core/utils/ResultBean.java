package com.rennedex.core.utils;

import com.rennedex.core.domain.SdkAdInfo;

/**
 * 广告交给开发者的来源信息（含 ecpm）
 */
public class ResultBean extends SdkAdInfo {
    public ResultBean(SdkAdInfo from) {
        if (from != null) {
            setEcpm(from.getEcpm());
        }
    }
}
