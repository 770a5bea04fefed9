/*
 * Wraps the SDK's SplashAd for a splash slot. loadCustomAd creates and loads the ad. The load
 * callback records a positive ECPM and reports load and render success together, and the
 * interaction callbacks forward click, close, skip and exposure. showAd hands the container to the
 * loaded ad, and sendGdtWinResult reports the auction outcome back to it; sendGdtWinResult depends
 * on splashAd having been created, because it reads the ad's ECPM level.
 */
package com.rennedex.gather.bd.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.PriceUtil;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.splash.MsCustomSplashAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public class BDSplashAdapter extends MsCustomSplashAdapter {

    private static final String TAG = "BDSplashAdapter";
    /**
     * Created by loadCustomAd and read by showAd and sendGdtWinResult; it is null until
     * loadCustomAd runs.
     */
    private SplashAd splashAd;

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot slot, CustomInfo customInfo) {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("use_dialog_frame", "true");
        this.splashAd = new SplashAd(context.getApplicationContext(), customInfo.getPid(), builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                LogUtil.d(TAG, "BD onADLoaded");
                try {
                    // Only a positive numeric ECPM level is recorded. Zero, negative or unparsable
                    // values leave setEcpm uncalled, and load success is reported regardless.
                    int ecpm = Integer.parseInt(splashAd.getECPMLevel());
                    if (ecpm > 0) {
                        setEcpm(ecpm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callLoadedSuccess();
                callRenderSuccess();
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtil.d(TAG, "BD onAdFailed:" + msg);
                callLoadedError(ErrorCode.LOAD_FAILED, msg);
            }

            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdClick() {
                callAdClicked();
            }

            @Override
            public void onAdDismissed() {
                callAdClosed();
            }

            @Override
            public void onAdSkip() {
                callAdSkip();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdExposed() {
                callAdExposure();
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }
        });
        this.splashAd.load();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (this.splashAd != null) {
            this.splashAd.show(viewGroup);
        }
    }

    /**
     * Tries the String overloads of biddingSuccess and biddingFail by reflection first. If
     * anything in that path throws, such as a missing method or an ECPM level that is not a
     * number, it retries with the map overloads. Errors in the retry are swallowed, so the caller
     * gets no signal either way.
     */
    @Override
    public void sendGdtWinResult(boolean isWin, int secondPrice) {
        LogUtil.e(TAG, "isWin=" + isWin + ",price=" + secondPrice);
        try {
            Class<?> cl = Class.forName("com.baidu.mobads.sdk.api.SplashAd");
            if (isWin){
                Method success = cl.getDeclaredMethod("biddingSuccess", String.class);
                // The winning price comes from PriceUtil.getBidPrice, using the ad's own ECPM, the
                // second price, and the rate and price from sdkAdInfo.
                success.invoke(this.splashAd, String.valueOf(PriceUtil.getBidPrice(Integer.parseInt(this.splashAd.getECPMLevel()), secondPrice, this.sdkAdInfo.getAt_rate(), this.sdkAdInfo.getPrice())));
            }else{
                Method fail = cl.getDeclaredMethod("biddingFail", String.class);
                fail.invoke(this.splashAd,"203");
            }
        } catch (Throwable ignore) {
            try {
                if (isWin) {
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("ecpm", PriceUtil.getBidPrice(Integer.parseInt(this.splashAd.getECPMLevel()), secondPrice, this.sdkAdInfo.getAt_rate(), this.sdkAdInfo.getPrice()));
                    map.put("ad_time", System.currentTimeMillis() / 1000);
                    map.put("bid_t", 1);
                    this.splashAd.biddingSuccess(map, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

                        }
                    });
                } else {
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("ecpm", secondPrice);
                    // adn is a random value from 1 to 9: nextInt(10) gives 0 to 9 and 0 is moved
                    // to 1, so 1 comes up twice as often as the other values.
                    int rand = new Random().nextInt(10);
                    if (rand == 0) {
                        rand = 1;
                    }
                    map.put("adn", rand);
                    // ad_time is the current time in whole seconds.
                    map.put("ad_time", System.currentTimeMillis() / 1000);
                    map.put("bid_t", 3);
                    map.put("reason", "203");
                    this.splashAd.biddingFail(map, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

                        }
                    });
                }
            } catch (Throwable t) {

            }
        }
    }

}
