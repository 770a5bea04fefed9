/*
 * Requests a banner from SelvaVioSDK once AdSdkHelper has initialized the SDK, then wires the
 * returned StarsBannerAd to the host. load starts the chain. onBannerLoadSuccess binds the ad,
 * attaching the show, close, click and error listener and handing the ad's view to the host cache,
 * and only then reports the loaded eCPM. Show events are counted, so the first show and later
 * shows report differently. reportResult passes the auction outcome back to the ad, and destroy
 * releases it and resets the counter.
 */
package com.selvavio.sa.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.banner.StarsBannerAd;
import com.selvavio.sa.banner.BannerAdHandler;
import com.selvavio.sa.ad.base.BannerLoaderBase;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.event.ExposureListener;
import com.selvavio.sa.logging.SALog;

import java.lang.ref.SoftReference;

/**
 * Loads a banner through SelvaVioSDK and forwards show, click, close and error events to the host.
 */
public class BannerAdLoader extends BannerLoaderBase implements StarsAdManage.StarsBannerListener {

    /**
     * Number of show callbacks seen for the current banner, held at most 2 by onBannerAdShow: 0
     * before any show, 1 after the first, 2 for any later one.
     */
    public int showCount = 0; // 初始值为 0

    // encapsulate ad
    public AdSlot adSlot;
    public StarsBannerAd bannerAd;
    public final BannerAdHandler host;
    /**
     * This field hides the inherited requestId of the same name. load copies the base value into
     * it, and later banner shows write new values only to the base field.
     */
    public String requestId;

    // Construct
    public BannerAdLoader(SoftReference<Activity> ref, BannerAdHandler host) {
        super(ref, host);
        this.host = host;
    }

    // Recycle
    @Override
    public void destroy() {
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            // Resetting lets the next bound banner report its first show as a first show again.
            showCount = 0;
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    // Load ad
    @Override
    public void load() {
        // The load request is only sent from onSuccess, after initSdk reports the SDK ready; an
        // init failure becomes a load error through notifyError.
        AdSdkHelper.initSdk(this, new AdSdkHelper.InitResultListener() {

            @Override
            public void onFail(String code, String msg) {
                try {
                    notifyError(StarsAdError.parseErr(code, msg));
                } catch (Throwable t) {
                    SALog.e(t);
                }
            }

            @Override
            public void onSuccess() {
                try {
                    StarsAdManage manage = SelvaVioSDK.getAdManager();
                    if (manage != null) {
                        // BannerAdLoader.super reaches the base class field hidden by this class's
                        // own requestId, and the slot then carries that id as its request id.
                        requestId = BannerAdLoader.super.requestId;
                        adSlot = new AdSlot.Builder()
                                .slotId(AdSdkHelper.parseAppId(bidItem))
                                .build();
                        adSlot.setReqId(requestId);
                        manage.loadBannerAd(adSlot, getActivity(), BannerAdLoader.this);
                    }
                } catch (Throwable t) {
                    SALog.e(t);
                }
            }
        });
    }

    // Show ad
    @Override
    public void show() {

    }

    public final void bindBannerAd(StarsBannerAd ad) {
        try {
            bannerAd = ad;
            if (host != null) {
                bannerAd.setRefresh(host.getType());
            }
            bannerAd.setBannerAdListener(new StarsBannerAd.BannerAdListener() {
                @Override
                public void onBannerAdShow() {
                    try {
                        // Pre-increment, then cap: counts go 1, 2, 2, 2 and so on, so showCount >
                        // 1 is true for every show after the first and the value never grows past
                        // 2.
                        showCount = Math.min(++showCount, 2);
                        if (showCount > 1) {
                            // a later show of the same banner reports again under the slot's new uuid
                            String requestId = adSlot.getUuid();
                            long eventTime = System.currentTimeMillis();
                            float price = (float)bannerAd.getECPM();
                            try {
                                // The local requestId hides the field, so only the base class
                                // requestId and showTime change here, and the exposure event
                                // posted below gets the same id and timestamp.
                                BannerAdLoader.super.requestId = requestId;
                                showTime = eventTime;
                                reportEcpm(price);
                                AdSdkHelper.runOnMainThread(new ExposureListener(BannerAdLoader.this, requestId, eventTime));
                            } catch (Throwable t) {
                                SALog.e(t);
                            }
                        } else {
                            reportEcpm((float)bannerAd.getECPM());
                        }
                    } catch (Exception e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onBannerAdShowError(StarsAdError error) {
                    try {
                        // Reported under the fixed code 9915, with a message made of the loader
                        // tag, the SDK code and the SDK message; for example tag "T", code "5" and
                        // message "x" give "T5， x".
                        notifyError(StarsAdError.parseErr("9915", tag
                                + error.getCode()
                                + "， " + error.getMsg()));
                    } catch (Exception e) {
                        SALog.e(e);
                    }
                }


                @Override
                public void onBannerAdClose() {
                    try {
                        if (host != null) {
                            // A close is handed to the host as a dislike for this bid item, and
                            // the host container is emptied so the banner view is removed.
                            host.onDislike(bidItem);
                            ViewGroup container = host.getContainer();
                            if(container != null) {
                                container.removeAllViews();
                            }
                        }
                    } catch (Throwable t) {
                        SALog.e(t);
                    }
                }

                @Override
                public void onBannerAdClick() {
                    try {
                        notifyClick();
                    } catch (Exception e) {
                        SALog.e(e);
                    }
                }
            });

            if (host != null) {
                // The view is cached under the bid item's description, or under an empty key when
                // there is no bid item.
                host.cacheView(bidItem != null ? bidItem.description : "", bannerAd.getBannerAdView());
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    @Override
    public void onBannerLoadSuccess(StarsBannerAd bannerAd) {
        // catch anything in the method
        try {
            // bindBannerAd catches its own errors, so reaching the catch below means getECPM or
            // notifyLoaded threw, and that is reported as error 9902.
            bindBannerAd(bannerAd);
            notifyLoaded(bannerAd.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
            notifyError(StarsAdError.parseErr("9902"));
        }
    }

    @Override
    public void onBannerLoadFail(StarsAdError error) {
        try {
            notifyError(StarsAdError.parseErr(error.getCode(), error.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
            notifyError(StarsAdError.parseErr("9902"));
        }
    }

    @Override
    public void reportResult(boolean isWin, AdResult result) {
        try {
            if (bannerAd != null) {
                if (isWin) {
                    bannerAd.biddingWin(String.valueOf(result.score));
                } else {
                    // A loss sends the loss code mapped from result.lossFlag together with the
                    // score as text; a win sends only the score.
                    bannerAd.biddingLoss(AdSdkHelper.getLossCode(result.lossFlag), String.valueOf(result.score));
                }
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }
}
