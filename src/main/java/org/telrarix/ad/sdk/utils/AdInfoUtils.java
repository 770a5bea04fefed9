/*
 * Static readers that pull single fields out of an AdInfoDTO so the caller doesn't have to check
 * each nested level. Each reader walks a getter chain. The chain starts from AdBaseInfo, from its
 * ConvUrl, or from the first entry of AdMaterialInfo's MaterialFeature list. A reader returns a
 * fallback (null, 0 or 15) as soon as a link is null or a list is empty. The methods share no
 * state and can be called in any order. However, adInfo itself is dereferenced without a check, so
 * a null argument throws NullPointerException. info builds an AdInfo from these readers and sets
 * only its price.
 */
package org.telrarix.ad.sdk.utils;

import java.util.List;

import org.telrarix.ad.sdk.vo.AdInfo;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 广告信息读取工具类
 */
public class AdInfoUtils {
    /**
     * Null comes back both when AdBaseInfo is missing and when the name is unset, so callers
     * cannot tell the two apart; the same holds for the other String and Integer readers below.
     */
    public static String appName(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getAppName() == null) return null;
        return adInfo.getAdBaseInfo().getAppName();
    }

    public static String corporationName(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getCorporationName() == null) return null;
        return adInfo.getAdBaseInfo().getCorporationName();
    }

    public static String appVersion(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getAppVersion() == null) return null;
        return adInfo.getAdBaseInfo().getAppVersion();
    }

    public static String adDescription(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getAdDescription() == null) return null;
        return adInfo.getAdBaseInfo().getAdDescription();
    }

    public static String adActionDescription(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getIntroductionInfo() == null) return null;
        return adInfo.getAdBaseInfo().getIntroductionInfo();
    }

    /**
     * Price stays boxed, so an absent price comes back as null rather than 0.
     */
    public static Integer getAdPrice(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getPrice() == null) return null;
        return adInfo.getAdBaseInfo().getPrice();
    }

    public static String getAppIconUrl(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getAppIconUrl() == null) return null;
        return adInfo.getAdBaseInfo().getAppIconUrl();
    }

    /**
     * The return type is int, so the null check on the Integer field is what keeps unboxing from
     * throwing; a missing value reads as 0.
     */
    public static int getAdBaseInfoIsJustClick(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return 0;
        if (adInfo.getAdBaseInfo().getIsJustClick() == null) return 0;
        return adInfo.getAdBaseInfo().getIsJustClick();
    }

    /**
     * Only a stored value of exactly 1 passes through; null, 0, 2 or any other number all give 0,
     * so callers see a strict 0/1 flag. getShake below returns the raw value instead, so a stored
     * 2 stays 2 there.
     */
    public static int getAdBaseInfoShake(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return 0;
        if (adInfo.getAdBaseInfo().getShake() == null) return 0;
        return adInfo.getAdBaseInfo().getShake() == 1 ? adInfo.getAdBaseInfo().getShake() : 0;
    }

    /**
     * Missing data falls back to 15 rather than 0, so a caller always gets a usable grade; a
     * stored 0 is still returned as 0.
     */
    public static int getAdBaseInfoShakeGrade(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return 15;
        if (adInfo.getAdBaseInfo().getShakeGrade() == null) return 15;
        return adInfo.getAdBaseInfo().getShakeGrade();
    }

    public static int getAdBaseInfoCountDownStyle(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return 0;
        if (adInfo.getAdBaseInfo().getCountDownStyle() == null) return 0;
        return adInfo.getAdBaseInfo().getCountDownStyle();
    }

    /**
     * An empty show list is mapped to null, so callers need only one null test before iterating; a
     * non-empty list is returned exactly as the getter gives it.
     */
    public static List<String> getAdBaseInfoCoverUrlShow(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getShow() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getShow().isEmpty()) return null;
        return adInfo.getAdBaseInfo().getConvUrl().getShow();
    }

    public static List<String> getAdBaseInfoCoverUrlClick(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getClick() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getClick().isEmpty()) return null;
        return adInfo.getAdBaseInfo().getConvUrl().getClick();
    }

    public static List<String> getAdBaseInfoCoverUrlStartDown(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getStartDown() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getStartDown().isEmpty()) return null;
        return adInfo.getAdBaseInfo().getConvUrl().getStartDown();
    }

    /**
     * Same pattern as the other ConvUrl readers, here for the fail-notice list; the win-notice
     * reader below differs only in the field it reads.
     */
    public static List<String> getAdBaseInfoCoverUrlFailNotice(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getFailNoticeArray() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getFailNoticeArray().isEmpty()) return null;
        return adInfo.getAdBaseInfo().getConvUrl().getFailNoticeArray();
    }

    public static List<String> getAdBaseInfoCoverUrlWinNotice(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getWinNoticeArray() == null) return null;
        if (adInfo.getAdBaseInfo().getConvUrl().getWinNoticeArray().isEmpty()) return null;
        return adInfo.getAdBaseInfo().getConvUrl().getWinNoticeArray();
    }

    public static int getShake(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return 0;
        if (adInfo.getAdBaseInfo().getShake() == null) return 0;
        return adInfo.getAdBaseInfo().getShake();
    }

    /**
     * Only the first MaterialFeature is consulted: a null first entry yields null even if later
     * entries hold a cover URL. An empty URL string also yields null.
     */
    public static String getCoverUrl(AdInfoDTO adInfo) {
        if (adInfo.getAdMaterialInfo() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().isEmpty()) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0) == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getCoverUrl() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getCoverUrl().isEmpty()) return null;
        return adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getCoverUrl();
    }

    public static String getMaterialUrl(AdInfoDTO adInfo) {
        if (adInfo.getAdMaterialInfo() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().isEmpty()) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0) == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getMaterialUrl() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getMaterialUrl().isEmpty()) return null;
        return adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getMaterialUrl();
    }

    /**
     * Unlike the URL readers there is no empty check here, since the feature type is an Integer;
     * null means either no first feature or no type set.
     */
    public static Integer getFeatureType(AdInfoDTO adInfo) {
        if (adInfo.getAdMaterialInfo() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature() == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().isEmpty()) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0) == null) return null;
        if (adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getFeatureType() == null) return null;
        return adInfo.getAdMaterialInfo().getMaterialFeature().get(0).getFeatureType();
    }

    public static String getAdTitle(AdInfoDTO adInfo) {
        if (adInfo.getAdBaseInfo() == null) return null;
        if (adInfo.getAdBaseInfo().getAdTitle() == null) return null;
        return adInfo.getAdBaseInfo().getAdTitle();
    }

    /**
     * A new AdInfo is built on each call, and only its price is filled from the DTO, possibly with
     * null.
     */
    public static AdInfo info(AdInfoDTO adInfo) {
        AdInfo info = new AdInfo();
        info.setPrice(getAdPrice(adInfo));
        return info;
    }
}
