package com.quaralix.sdk.core;

public interface YoCustomController {
    boolean isCanUseLocation();
    boolean isCanUsePhoneState();
    String getDevImei();
    boolean isCanUseWifiState();
    String getMacAddress();
    String getDevImsi();
    boolean isSupportAdvanceInteraction();
    String getAndroidId();
    String getOaid();
    boolean isCanUseStoragePermission();
    YoLocationProvider getLocation();
    boolean isCanUseAppList();
    boolean isCanUseAndroidId();
    boolean isCanPersonalRecommend();
    boolean isSupportMultiProcess();
}
