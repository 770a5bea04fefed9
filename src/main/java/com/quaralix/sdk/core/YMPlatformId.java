package com.quaralix.sdk.core;

/**
 * 广告平台id
 */
public interface YMPlatformId {
    /**
     * Ids are passed as long values; YoMoreSource keys registered sources by these numbers, so
     * each platform needs a distinct value.
     */
    long QuaraLix = 1;

    /**
     * 京东广告联盟
     */
    long JD = 2;

    /**
     * 穿山甲广告
     */
    long CSJ = 3;

    /**
     * 广点通广告
     */
    long GDT = 4;

    /**
     * 快手广告
     */
    long KuaiShou = 5;

    /**
     * 百度广告
     */
    long BaiDu = 6;

    /**
     * vivo广告
     */
    long VIVO = 7;

    /**
     * oppo广告
     */
    long OPPO = 8;

    /**
     * 小米广告
     */
    long XiaoMi = 9;

    /**
     * 华为广告
     */
    long HuaWei = 10;

    /**
     * SIGMOB广告
     */
    long SIGMOB = 11;

    /**
     * IQIYI广告
     */
    long IQIYI = 12;

    /**
     * 阿里妈妈广告联盟
     */
    long ALIMAMA = 13;

    /**
     * Tanx广告
     */
    long Tanx = 14;
}
