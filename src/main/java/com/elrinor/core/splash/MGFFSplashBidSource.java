/*
 * Wraps one splash ad slot of the mgmobi SDK as a bid source. loadADFun initializes the SDK,
 * requests a full-screen splash and reports the bid through the AdBidCallback, and show later
 * renders the loaded ad. The load listener stores the ad and its eCPM in splashAd and price, and
 * getPrice, isReady, show and destroy then read those fields. The expected order is loadADFun,
 * wait for onSuccess, setAdEventCallback, show, and finally destroy.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgSplashAd;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

public class MGFFSplashBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String appKey;
    /**
     * Stays 0.0 until onSplashAdLoad copies the ad's eCPM in; onSplashCached reports whatever
     * value is here at that moment.
     */
    public double price;
    public final String tag = "MGSDK " + getClass().getSimpleName(); // 定义日志标记
    public PtgSplashAd splashAd;
    /**
     * Replaced on each loadADFun call and read only by the load listener, so a second load sends
     * all later load results to the newer callback.
     */
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public AdInfoBean adInfo;

    public MGFFSplashBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public double getPrice() {
        return price; // 返回广告价格
    }

    @Override
    public String getSlotId() {
        return slotId; // 返回广告位ID
    }

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        bidCallback = callback; // 设置回调
        // The ad metadata is built before SDK init, so adInfoBean returns it even if the load
        // later fails.
        adInfo = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), CacheMediaPlayerHelper.getImei(activity), CacheMediaPlayerHelper.getOaid(activity)); // 创建广告信息
        float realWidth = ScreenUtils.getScreenRealWidth(activity); // 获取屏幕实际宽度
        float realHeight = ScreenUtils.getScreenRealHeight(activity); // 获取屏幕实际高度
        // The slot's accepted express size is given in dp, so the full-screen pixel size is
        // converted; for example 1080 x 2400 px at density 3 becomes 360 x 800 dp.
        float dpWidth = ScreenUtils.px2dp(realWidth); // 将像素转换为 dp 单位的宽度
        float dpHeight = ScreenUtils.px2dp(realHeight); // 将像素转换为 dp 单位的高度
        // The slot is built and loaded only inside the init-complete callback, so nothing is
        // requested before the SDK is ready; the dp sizes are captured from the enclosing call.
        MGFFInitManager.getInstance().initSDK(activity, appId, appKey, () -> { // 初始化 SDK
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(slotId) // 设置广告位 ID
                    .setExpressViewAcceptedDpSize(dpWidth, dpHeight).build(); // 设置接受的 dp 大小
            PtgAdSdk.get().loadSplashAd(activity, adSlot, buildSplashAdListener()); // 加载开屏广告
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        eventCallback = callback; // 设置广告事件回调
    }

    @Override
    public void show(Activity activity, ViewGroup parent) {

        // Requires a successful load, because splashAd is dereferenced directly, so callers should
        // check isReady first; eventCallback is also used without a null check, so
        // setAdEventCallback must come before show.
        splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
            /**
             * 广告曝光回调 广告view已经show到屏幕上
             */
            @Override
            public void onAdShow() {

                eventCallback.onShow();
                // new Throwable().getStackTrace()[0] is the frame of the current method, so the
                // log line names the callback, for example "DEMO ADEVENT onAdShow".
                LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
            }

            /**
             * 广告被关闭回调 被用户关闭或者倒计时结束
             */
            @Override
            public void onAdClosed() {
                eventCallback.onDismiss();
                LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClicked() {
                eventCallback.onClick();
                LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
            }

            /**
             * 广告跳过回调
             */
            @Override
            public void onAdSkip() {
                // Skip and video-finish events are only logged and are not forwarded to
                // eventCallback.
                LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
            }

            /**
             * 视频广告播放完回调
             */
            @Override
            public void onVideoFinished() {
                LogUtils.d(tag, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
            }
        });
        splashAd.showAd(parent); // 展示广告
    }

    // 构建开屏广告加载监听器
    private PtgAdNative.SplashAdListener buildSplashAdListener() {
        return new PtgAdNative.SplashAdListener() {
            /**
             * 请求广告失败的回调
             * @param code 错误码
             * @param message 错误信息
             */
            @Override
            public void onError(int code, String message) {
                // The code and message are joined into the exception text, e.g. code 4001 and "no
                // fill" give "4001 - no fill"; clearing splashAd makes isReady return false.
                bidCallback.onError(new RuntimeException(code + " - " + message)); // 调用错误回调
                splashAd = null;
            }

            /**
             * 请求广告成功，广告的缓存已经准备好了，回调此方法
             */
            @Override
            public void onSplashCached() {
                // Success is reported only once the creative is cached, not in onSplashAdLoad, and
                // the price sent is the eCPM stored there.
                bidCallback.onSuccess(price);
            }

            /**
             * 请求广告成功，回调此方法
             */
            @Override
            public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
                // A null ad is reported as a failed bid with the message "null" and leaves
                // splashAd unchanged.
                if (ptgSplashAd == null) {
                    bidCallback.onError(new RuntimeException("null")); // 调用错误回调
                    return;
                }
                splashAd = ptgSplashAd; // 设置广告对象
                price = ptgSplashAd.getEcpm();
            }

            /**
             * 开屏广告加载超时回调
             */
            @Override
            public void onTimeout() {
                bidCallback.onError(new RuntimeException("time out")); // 调用超时回调
            }
        };
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo; // 返回广告信息
    }

    @Override
    public String getAdName() {
        return tag; // 返回广告名称
    }

    @Override
    public boolean isReady() {
        // Needs both a stored ad and the SDK's own ready flag.
        return splashAd != null && splashAd.isReady(); // 检查广告是否准备好
    }

    @Override
    public void destroy() {
        // Later calls do nothing, because the reference is cleared after the first.
        if (splashAd != null) {
            splashAd.destroy(); // 销毁广告
            splashAd = null; // 清空广告对象
        }
    }
}
