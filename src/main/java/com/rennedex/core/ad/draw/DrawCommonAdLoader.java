/*
 * Produces the delegates that load draw ads, either through the custom platform factory or, for
 * ads from the own ad source, by turning an MgmsAdInfo record into a NativeAd. createOwnAdDelegate
 * builds the NativeAd, fills a new SdkAdInfo, hands it to createDelegate, and attaches an
 * OwnAdDelegate wrapping the NativeAd only when the delegate returned is an OwnDrawAdapter.
 * loadAd(String) is the caller's entry point and passes the token to the base loader inside a map.
 */
package com.rennedex.core.ad.draw;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.own.draw.OwnDrawAdapter;
import com.rennedex.platform.ad_adapter.draw.OwnAdDelegate;
import com.rennedex.platform.custom.PlatfromFactory;

import java.util.HashMap;

public class DrawCommonAdLoader extends AdLoader<DrawAdLoadListener> {
    private static final String TAG = "DrawCommonAdLoader";

    /**
     * Returns a delegate only when sdkAdInfo is non-null and names a class, and null otherwise.
     * The delegate comes from the custom platform's drawLoader and is initialised with this loader
     * and the same sdkAdInfo before it is returned.
     */
    @Override
    public AdDelegate createDelegate(SdkAdInfo sdkAdInfo, MgmsAdInfo mgmsAdInfo) {
        try {
            if (sdkAdInfo != null && !TextUtils.isEmpty(sdkAdInfo.getCls())) {
                AdDelegate adWrapper = PlatfromFactory.getCustomPlatfrom().drawLoader(this, sdkAdInfo, mgmsAdInfo);
                // If drawLoader returns null, this call throws a NullPointerException, which the
                // catch below turns into a null result like any other failure.
                adWrapper.init(this, sdkAdInfo);
                return adWrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the fields of the server ad record onto a NativeAd, taking only the app id from the
     * global ad configuration instead of adInfo. The result comes straight from createDelegate, so
     * it can be null.
     */
    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd.NativeAdBuilder builder =
                (NativeAd.NativeAdBuilder) new NativeAd().new NativeAdBuilder() .setAppId(AdConfigHolder.adConfig().appId())
                        .setWxAppId(adInfo.getWx_appid()).setScaleType(adInfo.getScale_type())
                        .setEventUrl(adInfo.getEventUrl()).setWinUrl(adInfo.getWinUrl())
                        .setLossUrl(adInfo.getLossUrl()).setActionDesc(adInfo.getAction_desc())
                        .setScheme(adInfo.getScheme()).setDynamicMap(adInfo.getDynamicMap())
                        .setFieldExport(adInfo.getFieldExport()).setAdg(adInfo.getAdg())
                        .setAdp(adInfo.getAdp()).setDefaultCoord(adInfo.getDefault_coord())
                        .setDpSign(adInfo.getDpsign()).setActExt(adInfo.getAct_ext())
                        .setUob(adInfo.getUob()).setDPSIGN(adInfo.getDPSIGN())
                        .setLoadedTime(adInfo.getLoadedTime()).setClickType(adInfo.getClk_type())
                        .setPowerIndex(adInfo.getPower_index()).setPowerIndex2(adInfo.getPower_index2())
                        .setExpireTimestamp(adInfo.getExpire_timestamp()).setEcpm(adInfo.getEcpm())
                        .setDClickData(adInfo.getDclk()).setActType(adInfo.getAct_type())
                        .setAdType(adInfo.getAd_type()).setCBC(adInfo.getCbc())
                        .setNOP(adInfo.getNop()).setS_code(adInfo.getS_code())
                        .setS_ext(adInfo.getS_ext()).setReqId(adInfo.getReq_id())
                        .setFromId(adInfo.getFrom_id()).setDirectMarket(adInfo.getDirect_market())
                        .setPackageName(adInfo.getPackage_name()).setPosId(adInfo.getPid())
                        .setPermissionUrl(adInfo.getApp_permission_url()).setPermisssList(adInfo.getApp_permission())
                        .setAppIntroUrl(adInfo.getApp_intor_url()).setCid(adInfo.getCid())
                        .setCat(adInfo.getCat()).setAderId(adInfo.getAder_id())
                        .setTitle(adInfo.getTitle()).setContent(adInfo.getContent())
                        .setInteractionType(adInfo.getTarget_type()).setWidth(adInfo.getWidth())
                        .setHeight(adInfo.getHeight()).setDUrl(adInfo.getdUrl())
                        .setAppName(adInfo.getApp_name()).setIcon(adInfo.getIcon())
                        .setScore(adInfo.getScore()).setDeveloper(adInfo.getDeveloper())
                        .setAppIntro(adInfo.getApp_intro()).setAppFeature(adInfo.getApp_feature())
                        .setPaymentTypes(adInfo.getPayment_types()).setAppSize(adInfo.getApp_size())
                        .setAppVer(adInfo.getApp_ver()).setAppPrivacy(adInfo.getApp_privacy())
                        .setPrivacyAgreement(adInfo.getPrivacy_agreement()).setDeepLink(adInfo.getDeep_link())
                        .setWx_username(adInfo.getWx_username()).setWx_path(adInfo.getWx_path())
                        .setWxStart(adInfo.getWx_start()).setWxSuccess(adInfo.getWx_succ())
                        .setWxFail(adInfo.getWx_fail()).setMonitorUrl(adInfo.getMonitorUrl())
                        .setResponUrl(adInfo.getResponUrl()).setClickUrl(adInfo.getClickUrl())
                        .setDn_start(adInfo.getDn_start()).setDn_succ(adInfo.getDn_succ())
                        .setDn_inst_start(adInfo.getDn_inst_start()).setDn_inst_succ(adInfo.getDn_inst_succ())
                        .setDn_active(adInfo.getDn_active()).setDp_start(adInfo.getDp_start())
                        .setDp_fail(adInfo.getDp_fail()).setDp_succ(adInfo.getDp_succ())
                        .setVideo_start(adInfo.getVideo_start())
                        .setVideo_one_quarter(adInfo.getVideo_one_quarter())
                        .setVideo_one_half(adInfo.getVideo_one_half())
                        .setVideo_three_quarter(adInfo.getVideo_three_quarter())
                        .setVideo_complete(adInfo.getVideo_complete())
                        .setVideo_pause(adInfo.getVideo_pause())
                        .setVideo_resume(adInfo.getVideo_resume())
                        .setVideo_skip(adInfo.getVideo_skip())
                        .setVideo_close(adInfo.getVideo_close())
                        .setVideo_mute(adInfo.getVideo_mute())
                        .setVideo_unmute(adInfo.getVideo_unmute())
                        .setVideo_replay(adInfo.getVideo_replay())
                        .setImageUrls(adInfo.getSrcUrls())
                        .setVideo_cover(adInfo.getVideo_cover())
                        .setClickid(adInfo.getClickid())
                        .setAdPatternType(adInfo.getCreative_type())
                        .setActionText(adInfo.getAction_text())
                        .setFromLogo(adInfo.getFrom_logo())
                        .setContentText(adInfo.getContent())
                        .setErrorUrl(adInfo.getErrorUrl());

        NativeAd nativeAd = builder.build();
        // Image URLs are set again after build according to creative type. Type 1 keeps the whole
        // array, type 2 keeps only the first entry, and any other value leaves the URLs as the
        // builder set them. For example, type 2 with three URLs sets a single image URL from index
        // 0, while type 2 with a null or empty array sets nothing.
        int pattern = adInfo.getCreative_type();
        //设置图片链接
        if (pattern == 1) {
            nativeAd.setImageUrls(adInfo.getSrcUrls());
        } else if (pattern == 2) {
            if (adInfo.getSrcUrls() != null && adInfo.getSrcUrls().length > 0) {
                nativeAd.setImageUrl(adInfo.getSrcUrls()[0]);
            }
        }

        OwnAdDelegate tAdwrapper = new OwnAdDelegate(this, nativeAd);

        // A fresh SdkAdInfo describes this own-source ad and is filled from the loader's ad type.
        // Its class must end up non-empty, or createDelegate returns null.
        SdkAdInfo sdkAdInfo = new SdkAdInfo();
        SdkClsUtil.handleOwnSdkCls(sdkAdInfo, getAdType());
        //设置sdk类型为空
        sdkAdInfo.setSdk("");
        // All fields are set before createDelegate, because that call initialises the delegate
        // with this same object.
        sdkAdInfo.setEventUrl(nativeAd.getEventUrl());
        //设置自定义字段
        sdkAdInfo.setAppendInfo(adInfo.getAppendInfo());

        AdDelegate wrapper = createDelegate(sdkAdInfo, adInfo);
        // Only an OwnDrawAdapter receives the NativeAd wrapper, and tAdwrapper is first
        // initialised with the same loader and sdkAdInfo. Any other delegate type is returned
        // without it.
        if (wrapper instanceof OwnDrawAdapter) {
            tAdwrapper.init(this, sdkAdInfo);
            ((OwnDrawAdapter) wrapper).setOwnAdDelegate(tAdwrapper);
        }
        return wrapper;
    }

    /**
     * Wraps the token in a new single-entry map under KEY_TOKEN and starts loading through the
     * base loader's map-based loadAd.
     */
    public void loadAd(String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("KEY_TOKEN", token);
        super.loadAd(map);
    }
}
