package com.rennedex.core.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.domain.AppendInfo;
import com.rennedex.core.domain.HttpResponse;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.HttpCallback;
import com.rennedex.core.utils.HttpRequester;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.platform.custom.CustomFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告加载器：向广告服务请求广告位的广告，为每条广告建立来源(AdDelegate)并加载，
 * 来源的结果经 ConcurrentListener 交给子类回调开发者的监听
 */
public abstract class AdLoader<T> implements ConcurrentListener {
    /** 广告服务的请求地址 */
    public static final String AD_URL = "http://api.example/mgms/v1/ad";

    private Context context;
    private MgmsAdSlot adSlot;
    private T loaderListener;
    private AdType adType;
    private final List<AdDelegate> delegates = new ArrayList<>();

    public void init(Context context, MgmsAdSlot adSlot, T listener) {
        this.context = context;
        this.adSlot = adSlot;
        this.loaderListener = listener;
    }

    public abstract AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo);

    /** 按来源的类名(cls)创建其适配器 */
    public AdDelegate createDelegate(SdkAdInfo sdkAdInfo, MgmsAdInfo adInfo) {
        if (sdkAdInfo == null || TextUtils.isEmpty(sdkAdInfo.getCls())) {
            return null;
        }
        AdDelegate delegate = CustomFactory.create(sdkAdInfo.getCls());
        if (delegate != null) {
            delegate.init(this, sdkAdInfo);
        }
        return delegate;
    }

    /** 自有广告：把广告信息的共用字段填入广告的 Builder */
    protected static BaseAdSlot.Builder fillOwnAd(BaseAdSlot.Builder builder, MgmsAdInfo adInfo) {
        return builder.setAppId(AdConfigHolder.adConfig() == null ? null : AdConfigHolder.adConfig().appId())
                .setEventUrl(adInfo.getEventUrl()).setReqId(adInfo.getReq_id()).setFromId(adInfo.getFrom_id())
                .setPosId(adInfo.getPid()).setCid(adInfo.getCid()).setEcpm(adInfo.getEcpm()).setCBC(adInfo.getCbc())
                .setActType(adInfo.getAct_type()).setInteractionType(adInfo.getTarget_type()).setTitle(adInfo.getTitle())
                .setImageUrls(adInfo.getSrcUrls()).setMonitorUrl(adInfo.getMonitorUrl()).setClickUrl(adInfo.getClickUrl())
                .setDeepLink(adInfo.getDeep_link()).setAdPatternType(adInfo.getCreative_type()).setErrorUrl(adInfo.getErrorUrl());
    }

    /** 自有广告的来源信息：自有适配器的类名、事件地址与自定义字段 */
    protected SdkAdInfo newOwnSdkAdInfo(MgmsAdInfo adInfo) {
        SdkAdInfo sdkAdInfo = new SdkAdInfo();
        SdkClsUtil.handleOwnSdkCls(sdkAdInfo, getAdType());
        sdkAdInfo.setEventUrl(adInfo.getEventUrl());
        sdkAdInfo.setAppendInfo(adInfo.getAppendInfo());
        return sdkAdInfo;
    }

    public void loadAd() {
        loadAd(new HashMap<String, Object>());
    }

    public void loadAd(Map<String, Object> params) {
        Map<String, Object> request = new HashMap<>(params);
        request.put("app_id", AdConfigHolder.adConfig() == null ? "" : AdConfigHolder.adConfig().appId());
        request.put("pid", getPosId());
        request.put("ad_type", getAdType() == null ? 0 : getAdType().value());
        request.put("count", adSlot == null ? 1 : adSlot.getFetchCount());
        HttpRequester.post(AD_URL, new Gson().toJson(request), new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                fail(ErrorCode.LOAD_FAILED, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) {
                AdResponse ads = null;
                try {
                    if (response.isSuccessful() && response.getResponseBody() != null) {
                        ads = new Gson().fromJson(new String(response.getResponseBody(), StandardCharsets.UTF_8), AdResponse.class);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (ads == null) {
                    fail(ErrorCode.AD_DATA_ERROR, "bad response " + response.getErrorCode());
                } else if (ads.code != 0 || ads.data == null || ads.data.isEmpty()) {
                    fail(ads.code != 0 ? ads.code : ErrorCode.AD_LOAD_EMPTY, ads.msg);
                } else {
                    final List<MgmsAdInfo> list = ads.data;
                    SdkHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            onAds(list);
                        }
                    });
                }
            }
        });
    }

    private void onAds(List<MgmsAdInfo> ads) {
        int started = 0;
        for (MgmsAdInfo info : ads) {
            info.setAppendInfo(new AppendInfo(info.getFrom_id(), info.getReq_id()));
            SdkAdInfo source = info.getSdk();
            if (source != null) {
                // 来自第三方平台的广告：按来源的类名(cls)创建其适配器
                source.setAppendInfo(info.getAppendInfo());
            }
            AdDelegate delegate = source != null ? createDelegate(source, info) : createOwnAdDelegate(context, info);
            if (delegate == null) {
                continue;
            }
            delegates.add(delegate);
            delegate.loadAd();
            started++;
        }
        if (started == 0) {
            onLoadedError(ErrorCode.AD_DATA_ERROR, "no delegate for the ad");
        }
    }

    private void fail(final int code, final String message) {
        SdkHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onLoadedError(code, message);
            }
        });
    }

    @Override
    public void onLoadedSuccess(Object ad) {
    }

    @Override
    public void onLoadedError(int code, String message) {
        onLoadFail(new AdError(code, message));
    }

    @Override
    public void onRenderSuccess(Object ad) {
    }

    @Override
    public void onRenderError(Object ad, int code, String message) {
    }

    /** 加载失败：子类回调开发者的监听 */
    protected void onLoadFail(AdError error) {
    }

    public void destroy() {
        for (AdDelegate delegate : delegates) {
            delegate.destroy();
        }
        delegates.clear();
    }

    public Context getContext() {
        return context;
    }

    public MgmsAdSlot getAdSlot() {
        return adSlot;
    }

    public T getLoaderListener() {
        return loaderListener;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public String getPosId() {
        return adSlot == null ? null : adSlot.getPid();
    }

    public boolean getIsHideSkipBtn() {
        return adSlot != null && adSlot.getIsHideSkipBtn();
    }

    /** 广告服务的应答 */
    static class AdResponse {
        int code;
        String msg;
        List<MgmsAdInfo> data;
    }
}
