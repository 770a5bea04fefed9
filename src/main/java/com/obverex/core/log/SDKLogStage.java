package com.obverex.core.log;

import java.util.HashMap;
import java.util.Map;

/** The stages of the SDK's init and of an ad's life that it logs. */
public enum SDKLogStage {
    YTAdSDKInitStage, YTAdSDKInitSuccessStage, YTAdSDKInitFailureStage, YTAdSDKInitRequestConfigStage,
    YTAdSDKInitRequestConfigSuccessStage, YTAdSDKInitRequestConfigEmptyStage, YTAdSDKInitRequestConfigFailureStage,
    YTAdSDKInitRequestConfigTimeoutStage, YTAdSDKAllCrashErrorStage, YTAdApplicationExitStage,
    YTAdAdResponseFailureStage, YTAdAdResponseTimeoutStage, YTAdAdLoadMaterialFailureStage, YTAdAdShowAdFailureStage,
    YTAdAdSkipAdStage, YTAdAdCloseAdStage, YTAdAdLandingPageSuccessStage, YTAdAdDeeplinkNotReturnAppStage;

    /** The stage as a log record names it. */
    public static Map<String, Object> ToMapDictionary(SDKLogStage stage) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", stage.name());
        map.put("id", stage.ordinal());
        return map;
    }
}
