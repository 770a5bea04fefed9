/*
 * Builds banner ad delegates for the banner load flow. For a self-served ad, createOwnAdDelegate
 * copies the server's ad info fields into an OwnBannerAd through its builder, then prepares an
 * SdkAdInfo carrying that ad's event URL and appended info. It passes that info to createDelegate,
 * which asks the custom platform for a banner loader. When the result is an OwnBannerAdapter, it
 * also gets an OwnAdCallback bound to this loader and the ad. loadAd wraps a business token in the
 * parameter map the base loader takes.
 */
package com.rennedex.core.ad.banner;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.banner.OwnBannerAd;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.own.banner.OwnBannerAdapter;
import com.rennedex.platform.ad_adapter.banner.OwnAdCallback;
import com.rennedex.platform.custom.PlatfromFactory;

import java.util.HashMap;
import java.util.Map;

public class BannerCommonAdLoader extends AdLoader<BannerAdLoadListener> {
    private static final String TAG = "BannerAdLoader";

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo mgmsInfo) {
        // The builder is an inner class and fills in its enclosing ad instance
        OwnBannerAd ownAd = new OwnBannerAd();
        ownAd.new Builder().
                setAppId(AdConfigHolder.adConfig().appId()).
                setWxAppId(mgmsInfo.getWx_appid()).
                setScaleType(mgmsInfo.getScale_type()).
                setEventUrl(mgmsInfo.getEventUrl()).
                setWinUrl(mgmsInfo.getWinUrl()).
                setLossUrl(mgmsInfo.getLossUrl()).setActionDesc(mgmsInfo.getAction_desc())
                .setScheme(mgmsInfo.getScheme()).setDynamicMap(mgmsInfo.getDynamicMap()).setFieldExport(mgmsInfo.getFieldExport())
                .setAdg(mgmsInfo.getAdg()).setAdp(mgmsInfo.getAdp()).setDefaultCoord(mgmsInfo.getDefault_coord())
                .setDpSign(mgmsInfo.getDpsign()).setActExt(mgmsInfo.getAct_ext())
                .setUob(mgmsInfo.getUob()).setDPSIGN(mgmsInfo.getDPSIGN()).setLoadedTime(mgmsInfo.getLoadedTime())
                .setClickType(mgmsInfo.getClk_type()).setPowerIndex(mgmsInfo.getPower_index()).setPowerIndex2(mgmsInfo.getPower_index2())
                .setExpireTimestamp(mgmsInfo.getExpire_timestamp()).setEcpm(mgmsInfo.getEcpm()).setDClickData(mgmsInfo.getDclk())
                .setActType(mgmsInfo.getAct_type()).setAdType(mgmsInfo.getAd_type()).setCBC(mgmsInfo.getCbc())
                .setNOP(mgmsInfo.getNop()).setS_code(mgmsInfo.getS_code()).setS_ext(mgmsInfo.getS_ext())
                .setFromId(mgmsInfo.getFrom_id()).setReqId(mgmsInfo.getReq_id()).setDirectMarket(mgmsInfo.getDirect_market())
                .setPosId(mgmsInfo.getPid()).setPermissionUrl(mgmsInfo.getApp_permission_url()).setPermisssList(mgmsInfo.getApp_permission())
                .setAppIntroUrl(mgmsInfo.getApp_intor_url()).setCid(mgmsInfo.getCid()).setCat(mgmsInfo.getCat()).setAderId(mgmsInfo.getAder_id())
                .setImageUrls(mgmsInfo.getSrcUrls()).setInteractionType(mgmsInfo.getTarget_type())
                .setDUrl(mgmsInfo.getdUrl()).setAppName(mgmsInfo.getApp_name())
                .setIcon(mgmsInfo.getIcon()).setScore(mgmsInfo.getScore()).setDeveloper(mgmsInfo.getDeveloper())
                .setAppIntro(mgmsInfo.getApp_intro()).setAppFeature(mgmsInfo.getApp_feature())
                .setPaymentTypes(mgmsInfo.getPayment_types()).setAppSize(mgmsInfo.getApp_size())
                .setAppVer(mgmsInfo.getApp_ver()).setAppPrivacy(mgmsInfo.getApp_privacy())
                .setPrivacyAgreement(mgmsInfo.getPrivacy_agreement()).setPackageName(mgmsInfo.getPackage_name())
                .setDeepLink(mgmsInfo.getDeep_link()).setWx_username(mgmsInfo.getWx_username()).setWx_path(mgmsInfo.getWx_path())
                .setWxStart(mgmsInfo.getWx_start()).setWxSuccess(mgmsInfo.getWx_succ()).setWxFail(mgmsInfo.getWx_fail())
                .setMonitorUrl(mgmsInfo.getMonitorUrl()).setResponUrl(mgmsInfo.getResponUrl()).setClickUrl(mgmsInfo.getClickUrl()).setDn_start(mgmsInfo.getDn_start())
                .setDn_succ(mgmsInfo.getDn_succ()).setDn_inst_start(mgmsInfo.getDn_inst_start())
                .setDn_inst_succ(mgmsInfo.getDn_inst_succ()).setDn_active(mgmsInfo.getDn_active())
                .setDp_start(mgmsInfo.getDp_start()).setDp_fail(mgmsInfo.getDp_fail()).setDp_succ(mgmsInfo.getDp_succ())
                .setClickid(mgmsInfo.getClickid()).setFromLogo(mgmsInfo.getFrom_logo()).setAdPatternType(mgmsInfo.getCreative_type()).setErrorUrl(mgmsInfo.getErrorUrl());

        OwnAdCallback callback = new OwnAdCallback(this, ownAd);
        SdkAdInfo sdkAdInfo = new SdkAdInfo();
        // Sets the SDK class for this loader's ad type; createDelegate returns null when that
        // class is empty, so this must run before it.
        SdkClsUtil.handleOwnSdkCls(sdkAdInfo, getAdType());
        sdkAdInfo.setSdk("");
        // The URL is read back from ownAd after the builder chain, so the SDK info matches what
        // the builder set.
        sdkAdInfo.setEventUrl(ownAd.getEventUrl());
        sdkAdInfo.setAppendInfo(mgmsInfo.getAppendInfo());
        // A null result fails the instanceof check below and is returned as null.
        AdDelegate adDelegate = createDelegate(sdkAdInfo, mgmsInfo);
        if(adDelegate instanceof OwnBannerAdapter){
            // The callback is initialised with the same loader and SDK info as the delegate before
            // it is attached, so both work from one SdkAdInfo.
            callback.init(this, sdkAdInfo);
            ((OwnBannerAdapter) adDelegate).setQzxAdDelegate(callback);
        }
        return adDelegate;
    }

    public void loadAd(String bizToken) {
        Map<String, Object> loadParams = new HashMap<>();
        // The token travels under the KEY_TOKEN key and is handed to the base class's map-based
        // loadAd.
        loadParams.put("KEY_TOKEN", bizToken);
        super.loadAd(loadParams);
    }

    @Override
    public AdDelegate createDelegate(SdkAdInfo sdkAdInfo, MgmsAdInfo qzxAdInfo) {
        try {
            // A null info or an empty class name means there is no platform class to load, so no
            // delegate is built and null is returned.
            if(sdkAdInfo != null && !TextUtils.isEmpty(sdkAdInfo.getCls())) {
                AdDelegate delegate = PlatfromFactory.getCustomPlatfrom().bannerLoader(this, sdkAdInfo, qzxAdInfo);
                // init runs right after creation so the delegate holds this loader and its SDK
                // info before anyone receives it.
                delegate.init(this, sdkAdInfo);
                return delegate;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
