/*
 * Bids for one express feed ad through the SAAllianceAd SDK. loadADFun stores the bid callback and
 * fills an AdInfoBean. Once MGHXInitManager reports the SDK ready, it requests feed ads with
 * loadListener. The first loaded ad is kept, given an interaction listener and rendered. A
 * successful render wraps it in MGHXNativeAd, parses its eCPM into price and reports that price to
 * bidCallback; load and render errors report onError instead. Clicks, closes and shows go to the
 * wrapper first and then to eventCallback, with all state held in fields shared by loadADFun and
 * the SDK callbacks.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.obverex.api.expressfeed.SAExpressFeedAdLoadListener;

import java.util.List;

import util.CacheMediaPlayerHelper;
import util.LogUtil;

public final class MGHXNativeBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String adName = "MGSDK " + MGHXNativeBidSource.class.getSimpleName();
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    /**
     * eCPM parsed from the SDK's string at render success; it stays 0 until then.
     */
    public double price;
    /**
     * Written from the render callback and read through the wrapper; volatile makes the new view
     * visible to other threads at once.
     */
    public volatile View adView;
    public AdInfoBean adInfo;
    public SAAllianceAd allianceAd;
    public SAExpressFeedAd expressFeedAd;
    /**
     * Null until a render succeeds, so adChip returns null before that and the event callbacks
     * skip the wrapper.
     */
    public MGHXNativeAd nativeAd;


    public MGHXNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * Converts pixels to dp and rounds to the nearest whole dp by adding 0.5 before truncating.
     * For example, 1080 px at density 2.75 gives 392.73 + 0.5 = 393.23, which becomes 393.
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        return (int) (widthPixels / density + 0.5f);
    }

    @Override
    public Object adChip() {
        return nativeAd;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        // Clearing expressFeedAd is what turns isReady false; the other fields keep their values.
        expressFeedAd = null;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // True as soon as an ad is loaded, which is before it renders and before price is known.
        return null != expressFeedAd;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.bidCallback = callback;
        //初始化一个广告信息的实体类
        adInfo = new AdInfoBean(slotId, AdChannel.yt, appId, PtgAdSdk.getConfig().getSdkVersionName(),
                CacheMediaPlayerHelper.reportInfo(context),
                CacheMediaPlayerHelper.reportExtra(context)
        );
        // The request is built only inside the init callback, so nothing is loaded until the SDK
        // has finished initializing.
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
            allianceAdParams.setPosId(slotId);
            allianceAdParams.setMute(true);
            // The accepted image width is the screen width in dp, taken from the helper above.
            allianceAdParams.setImageAcceptedWidth(getScreenWidthDp(context));
            allianceAdParams.setImageAcceptedHeight(0);
            // The context must be an Activity; any other Context throws ClassCastException inside
            // the init callback.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            allianceAd.loadSAExpressFeedAd(allianceAdParams, null, loadListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity context, ViewGroup adContainer) {

    }

    public SAExpressFeedAdLoadListener loadListener = new SAExpressFeedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            LogUtil.error(adName, "广告加载失败，code = " + code + ", message = " + message);
            if (null != bidCallback) {
                bidCallback.onError(new RuntimeException(adName + " load error, code = " + code + ", message = " + message));
            }
        }

        @Override
        public void onResourceLoad() {
            LogUtil.debug(adName, "onResourceLoad: ");
        }

        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
            // A null or empty list only logs and returns, so neither bidCallback method is called
            // for this load.
            if (null == list || list.isEmpty()) {
                LogUtil.error(adName, "广告加载失败");
                return;
            }
            LogUtil.debug(adName, "onExpressFeedAdLoad: ");

            // Only the first ad in the list takes part in the bid.
            expressFeedAd = list.get(0);
            // The listener is attached before render() is called, so the render outcome callbacks
            // reach it.
            expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtil.debug(adName, "广告点击");
                    // The wrapper is told first and eventCallback second; the wrapper is skipped
                    // while no render has succeeded.
                    if (null != nativeAd) {
                        nativeAd.ytClick();
                    }
                    if (null != eventCallback) {
                        eventCallback.onClick();
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtil.debug(adName, "广告关闭");
                    if (null != nativeAd) {
                        nativeAd.ytDismiss();
                    }
                    if (null != eventCallback) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtil.debug(adName, "广告成功展示");
                    if (null != nativeAd) {
                        nativeAd.ytShow();
                    }
                    if (null != eventCallback) {
                        eventCallback.onShow();
                    }
                }

                // A render failure logs and fails the bid through bidCallback.
                @Override
                public void onRenderFail(int code, String msg) {
                    LogUtil.error(adName, "广告渲染失败，code = " + code + ", msg = " + msg);
                    if (null != bidCallback) {
                        bidCallback.onError(new RuntimeException(adName + " render error, code = " + code + ", msg = " + msg));
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    // expressFeedAd can be null here if destroy ran after the load, and that case
                    // fails the bid instead of building a wrapper.
                    if (expressFeedAd == null) {
                        LogUtil.debug(adName, "onRenderSuccess: adChip is null, skip");
                        if (null != bidCallback) {
                            bidCallback.onError(new NullPointerException(adName + " adChip is null"));
                        }
                        return;
                    }
                    if (null == bidCallback) {
                        LogUtil.debug(adName, "onRenderSuccess: callback is null, skip");
                        return;
                    }
                    adView = view;
                    // The wrapper is built before onSuccess so that adChip already returns it when
                    // the bid manager reacts to the price.
                    nativeAd = new MGHXNativeAd(expressFeedAd, adView, allianceAd);

                    // The SDK reports eCPM as a string, so "12.5" becomes 12.5. A non-numeric
                    // string makes parseDouble throw NumberFormatException, and then onSuccess is
                    // not reached.
                    price = Double.parseDouble(expressFeedAd.getECPM());
                    bidCallback.onSuccess(price);
                }
            });
            expressFeedAd.render();
        }
    };

}
