/*
 * Wraps a Baidu express interstitial ad as a custom interstitial adapter. Loading creates the ad
 * and registers one listener that forwards load, failure, exposure, click and close events to the
 * base adapter's callbacks. It then asks for a framed dialog and starts the load. A positive ECPM
 * level on the loaded ad is stored as its price. After an auction, the win or loss is reported to
 * the ad, first by a reflective single-string call and, if that throws, through the map-based
 * bidding API.
 */
package com.meishu.sdk.gather.bd.intertitial;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.utils.PriceUtil;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.interstitial.MsCustomInterstitialAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public class BDIntertitialAdapter extends MsCustomInterstitialAdapter {

    private static final String TAG = "BDIntertitialAdapter";

    /**
     * Replaced on every loadCustomAd call and read by the listener, sendGdtWinResult and showAd;
     * null until the first load.
     */
    private ExpressInterstitialAd interstitialAd;

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot msAdSlot, CustomInfo sdkAdInfo) {
        interstitialAd = new ExpressInterstitialAd(context, sdkAdInfo.getPid());
        // The listener is set before load() so its callbacks are in place when the load runs.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                LogUtil.d(TAG, "onADLoaded: ");
                try {
                    // getECPMLevel returns a string: "150" sets the ecpm to 150, while "0", a
                    // negative or a non-numeric value leaves it unset; a parse failure is caught
                    // so success is still reported.
                    int i = Integer.parseInt(interstitialAd.getECPMLevel());
                    if (i > 0) {
                        setEcpm(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the ecpm step whether or not that step succeeded, so the price is
                // already stored when success is signalled.
                BDIntertitialAdapter.this.callLoadedSuccess();
            }

            @Override
            public void onNoAd(int code, String msg) {
                LogUtil.d(TAG, "onNoAd code=" + code + ",msg=" + msg);
                BDIntertitialAdapter.this.callLoadedError(code, msg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                LogUtil.d(TAG, "onAdFailed: i=" + code + ",s=" + msg);
                BDIntertitialAdapter.this.callLoadedError(code, msg);
            }

            // Cache results, video download and landing-page events are not forwarded to the base
            // adapter.
            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdClose() {
                LogUtil.d(TAG, "onAdClose: ");
                BDIntertitialAdapter.this.callAdClosed();
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick: ");
                BDIntertitialAdapter.this.callAdClicked();
            }

            @Override
            public void onADExposed() {
                LogUtil.d(TAG, "onADExposed: ");
                BDIntertitialAdapter.this.callAdExposure();
            }

            @Override
            public void onADExposureFailed() {
                //曝光失败上报为渲染错误，错误码 200002
                LogUtil.d(TAG, "onNoAd code=" + 200002 + ",msg=" + "onADExposureFailed");
                // Exposure failure is reported as a render error, not as a load error.
                BDIntertitialAdapter.this.callRenderError( 200002,"onADExposureFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }
        });
        interstitialAd.setDialogFrame(true);
        interstitialAd.load();
    }

    @Override
    public void sendGdtWinResult(boolean isWin, int winnerPrice) {
        LogUtil.e(TAG, "isWin=" + isWin + ",price=" + winnerPrice);
        try {
            // Looks up the single-String bidding methods reflectively on the named class and
            // invokes them on the interstitial ad; any Throwable, including a missing class or
            // method, falls through to the map-based API below.
            Class<?> aClass = Class.forName("com.baidu.mobads.sdk.api.SplashAd");
            if (isWin) {
                //竞胜
                Method method = aClass.getDeclaredMethod("biddingSuccess", String.class);
                // The price comes from PriceUtil.getBidPrice with the ad's ECPM level, the
                // winner's price and the slot's at_rate and price; a non-numeric level makes
                // parseInt throw and moves control to the fallback.
                method.invoke(interstitialAd, String.valueOf(PriceUtil.getBidPrice(
                        Integer.parseInt(interstitialAd.getECPMLevel()),
                        winnerPrice,
                        sdkAdInfo.getAt_rate(),
                        sdkAdInfo.getPrice()
                )));
            } else {
                //竞败
                Method method = aClass.getDeclaredMethod("biddingFail", String.class);
                method.invoke(interstitialAd, "203");
            }
        } catch (Throwable e) {
            try {
                //竞胜
                if (isWin) {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("ecpm", PriceUtil.getBidPrice(
                            Integer.parseInt(interstitialAd.getECPMLevel()),
                            winnerPrice,
                            sdkAdInfo.getAt_rate(),
                            sdkAdInfo.getPrice()
                    ));
                    // ad_time is in whole seconds, so 12345 ms gives 12.
                    map.put("ad_time", System.currentTimeMillis() / 1000);
                    // bid_t is 1 on a win here and 3 on a loss below.
                    map.put("bid_t", 1);
                    // The bidding result passed back to the listener is ignored.
                    interstitialAd.biddingSuccess(map, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

                        }
                    });
                } else {
                    //竞败
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    // On a loss the reported ecpm is the winner's price, not this ad's level.
                    map.put("ecpm", winnerPrice);
                    Random random = new Random();
                    // nextInt(10) yields 0 to 9 and 0 is raised to 1, so adn falls in 1 to 9, with
                    // 1 twice as likely as each other value.
                    int adn = random.nextInt(10);
                    if (adn == 0) {
                        adn = 1;
                    }
                    map.put("adn", adn);
                    map.put("ad_time", System.currentTimeMillis() / 1000);
                    map.put("bid_t", 3);
                    map.put("reason", "203");
                    interstitialAd.biddingFail(map, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

                        }
                    });
                }
            } catch (Throwable ignored) {

            }
        }

    }

    @Override
    public void showAd(Activity activity) {
        // Without an earlier loadCustomAd the call does nothing.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
