/*
 * Bridges Calrizo native ads into the mediation native loader in one of two modes chosen at load
 * time: express rendering through NativeExpressAd or self-rendering through NativeAd. Each
 * received batch is wrapped one-to-one in CalrizoNativeExpressAd or CalrizoNativeAd objects,
 * stored in a list and returned through callLoadSuccess. Later expose, click and close events
 * carry the SDK info object, which is matched back to its wrapper by reference so that the event
 * reaches that wrapper. receiveBidResult walks the list for the current mode to send loss notices.
 */
package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.calrizo.ad.NativeAd;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.CalrizoAdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;
import com.calrizo.core.ad.base.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * bidding or normal request.
 *
 */
public class CustomerNativeAdapter extends MediationCustomNativeLoader {

    /**
     * Replaced by each self-render batch; null until the first one arrives.
     */
    private List<CalrizoNativeAd> calrizoNativeAds;
    /**
     * Same role for express batches; a single load fills only one of the two lists.
     */
    private List<CalrizoNativeExpressAd> calrizoNativeExpressAds;

    /**
     * Linear scan by reference rather than equals, so only the exact info instance from the batch
     * matches. It returns null when none does, for example for an event from an earlier batch
     * after a newer batch has replaced the list.
     */
    private CalrizoNativeAd getCalrizoNativeAd(NativeAdInfo info) {
        for (int i = 0; i < calrizoNativeAds.size(); i++) {
            if (calrizoNativeAds.get(i).getNativeAdInfo() == info) {
                return calrizoNativeAds.get(i);
            }
        }
        return null;
    }

    /**
     * Same reference lookup over the express list.
     */
    private CalrizoNativeExpressAd getCalrizoNativeExpressAd(NativeExpressAdInfo info) {
        for (int i = 0; i < calrizoNativeExpressAds.size(); i++) {
            if (calrizoNativeExpressAds.get(i).getNativeExpressAdInfo() == info) {
                return calrizoNativeExpressAds.get(i);
            }
        }
        return null;
    }

    /**
     * 是否客户端竞价
     */
    public boolean isClientBidding() {
        // A type of 1 makes each wrapper carry the ad's bid price.
        return getBiddingType() == 1;
    }

    /**
     * 调用广告SDK进行广告加载, 加载成功后需要调用相关回调callLoadSuccess（List< MediationCustomNativeAd> ads）
     *
     * @param context              Context上下文
     * @param adSlot               广告位信息
     * @param serviceConfig        可通过serviceConfig.getADNNetworkSlotId()获取对应ADN在后台广告位ID
     */
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {

        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                // Express mode wins if both modes report true; if neither does, nothing is loaded
                // and no callback fires.
                if (isExpressRender()) {
                    // The width is the screen width in pixels and the height is 0, so a
                    // 1080-pixel-wide screen asks for 1080 by 0.
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    NativeExpressAd nativeExpressAd = new NativeExpressAd(context, new CalrizoAdSize(screenWidth, 0));  //通过NativeExpressAd加载
                    // Both loaders are muted before loading.
                    nativeExpressAd.setMute(true);
                    nativeExpressAd.setListener(new NativeExpressAdListener() {
                        @Override
                        public void onAdReceive(List<NativeExpressAdInfo> list) {
                            // A fresh list is built for each batch, so wrappers of the previous
                            // express batch stop matching events.
                            calrizoNativeExpressAds = new ArrayList<>();
                            for (NativeExpressAdInfo info : list) {
                                // This local wraps one info and, inside the loop, shadows the
                                // loader of the same name.
                                CalrizoNativeExpressAd nativeExpressAd = new CalrizoNativeExpressAd(info, getBiddingType());
                                if (isClientBidding()) {
                                    nativeExpressAd.setBiddingPrice(info.getBidPrice());
                                }
                                calrizoNativeExpressAds.add(nativeExpressAd);
                            }
                            // The whole list is returned, even when it is empty.
                            callLoadSuccess(calrizoNativeExpressAds); //加载成功的回传方法
                        }

                        @Override
                        public void onAdClick(NativeExpressAdInfo info) {
                            // Each event looks the wrapper up twice; an info with no wrapper is
                            // dropped.
                            if (getCalrizoNativeExpressAd(info) != null) {
                                getCalrizoNativeExpressAd(info).callAdClick();
                            }
                        }

                        @Override
                        public void onAdExpose(NativeExpressAdInfo info) {
                            // Expose maps to callAdShow and click maps to callAdClick on the
                            // matched wrapper.
                            if (getCalrizoNativeExpressAd(info) != null) {
                                getCalrizoNativeExpressAd(info).callAdShow();
                            }
                        }

                        @Override
                        public void onAdFailed(CalrizoError adError) {
                            callLoadFail(adError.getCode(), adError.getError());
                        }

                        @Override
                        public void onRenderFailed(NativeExpressAdInfo info, CalrizoError error) {
                        }

                        @Override
                        public void onAdClose(NativeExpressAdInfo info) {
                            // An express close only clears the wrapper, while a self-render close
                            // is reported as a dislike.
                            if (getCalrizoNativeExpressAd(info) != null) {
                                getCalrizoNativeExpressAd(info).clear();
                            }
                        }

                    });
                    if (serviceConfig != null) {
                        nativeExpressAd.loadAd(serviceConfig.getADNNetworkSlotId());
                    }
                } else if (isNativeAd()) {    //自渲染

                    // The self-render loader takes no size, unlike the express one.
                    NativeAd nativeAd = new NativeAd(context);  //通过NativeAd加载
                    nativeAd.setMute(true);
                    nativeAd.setListener(new NativeAdListener() {
                        @Override
                        public void onAdReceive(List<NativeAdInfo> list) {
                            // The old list is dropped, so events for ads of an earlier batch no
                            // longer find a wrapper.
                            calrizoNativeAds = new ArrayList<>();
                            for (NativeAdInfo info : list) {
                                CalrizoNativeAd calrizoNativeAd = new CalrizoNativeAd(info, getBiddingType());
                                calrizoNativeAds.add(calrizoNativeAd);
                                // The price is set after adding; the list holds the same object,
                                // so the order does not matter.
                                if (isClientBidding()) {
                                    calrizoNativeAd.setBiddingPrice(info.getBidPrice());
                                }
                            }
                            callLoadSuccess(calrizoNativeAds); //加载成功的回传方法
                        }

                        @Override
                        public void onAdExpose(NativeAdInfo info) {
                            if (getCalrizoNativeAd(info) != null) {
                                getCalrizoNativeAd(info).callAdShow();
                            }
                        }

                        @Override
                        public void onAdClose(NativeAdInfo info) {
                            if (getCalrizoNativeAd(info) != null) {
                                // Reported as a dislike with 0 and the label 关闭.
                                getCalrizoNativeAd(info).callDislikeSelected(0, "关闭");
                            }
                        }

                        @Override
                        public void onAdClick(NativeAdInfo info) {
                            if (getCalrizoNativeAd(info) != null) {
                                getCalrizoNativeAd(info).callAdClick();
                            }
                        }

                        @Override
                        public void onAdFailed(CalrizoError adError) {
                            callLoadFail(adError.getCode(), adError.getError());
                        }

                        @Override
                        public void onRenderFailed(NativeAdInfo info, CalrizoError error) {
                        }
                    });
                    // A null config means no request and no callback.
                    if (serviceConfig != null) {
                        nativeAd.loadAd(serviceConfig.getADNNetworkSlotId());
                    }
                }
            }
        });
    }

    /**
     * 广告竞价结果回调
     *
     * @param win         竞价结果， true代表竞价胜出，false代表竞价失败
     * @param winnerPrice 本次竞价的最高价格
     * @param loseReason  竞价失败的原因
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> expands) {
        Log.d("CalrizoLog", "receiveBidResult   win = " + win + "  winnerPrice = " + winnerPrice
                + "  loseReason = " + loseReason + "  " + Thread.currentThread().toString());
        // A win sends nothing.
        if (!win) {
            // The list is chosen by the current isExpressRender, so the self-render list is used
            // whenever express mode is off.
            if (isExpressRender()) {
                if (calrizoNativeExpressAds != null && calrizoNativeExpressAds.size() > 0) {
                    for (CalrizoNativeExpressAd calrizoNativeAd : calrizoNativeExpressAds) {
                        // Typed as BaseAdInfo here, so only its sendLossNotice is used.
                        BaseAdInfo adInfo = calrizoNativeAd.getNativeExpressAdInfo();
                        if (adInfo != null) {
                            // Every ad in the batch gets the same notice: winnerPrice truncated to
                            // int (3.6 becomes 3), with reason 1 kept and all other reasons sent
                            // as 0.
                            if (loseReason == 1) {
                                adInfo.sendLossNotice((int) winnerPrice, 1);
                            } else {
                                adInfo.sendLossNotice((int) winnerPrice, 0);
                            }
                        }
                    }
                }
            } else {
                // An empty or missing list sends nothing.
                if (calrizoNativeAds != null && calrizoNativeAds.size() > 0) {
                    for (CalrizoNativeAd calrizoNativeAd : calrizoNativeAds) {
                        NativeAdInfo adInfo = calrizoNativeAd.getNativeAdInfo();
                        if (adInfo != null) {
                            if (loseReason == 1) {
                                adInfo.sendLossNotice((int) winnerPrice, 1);
                            } else {
                                adInfo.sendLossNotice((int) winnerPrice, 0);
                            }
                        }
                    }
                }
            }
        }

    }
}
