package com.daldeto.ad.topon;

import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.daldeto.ad.ZFAdSdk;
import com.daldeto.ad.ad.impl.ZFBaseAd;

import java.util.Map;

/** What the ZF TopOn adapters share: the SDK start, and telling an ad how its bid ended. */
public class AdapterInit {

    /** Starts the ZF SDK with the placement's "appid" server extra, once. */
    public static synchronized void initSDK(Context context, Map<String, Object> serverExtra, ZFAdSdk.ZFInitCallback callback) {
        if (ZFAdSdk.getInstance().isInit()) {
            callback.onInitResult(true);
            return;
        }
        Object appId = serverExtra.get("appid");
        ZFAdSdk.getInstance().init(context, appId == null ? null : appId.toString(), callback);
    }

    /** Passes TopOn's verdict on a bid (prices in RMB cents) on to the ad that made it. */
    public static class CustomSDKBiddingNotice implements ATBiddingNotice {
        public final ZFBaseAd ad;

        public CustomSDKBiddingNotice(ZFBaseAd ad) {
            this.ad = ad;
        }

        @Override
        public void notifyBidWin(double price) {
            ad.sendWinNotification((int) price);
        }

        @Override
        public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
            ad.sendLossNotification((int) winPrice);
        }

        @Override
        public void notifyBidDisplay(boolean isWinner, double displayPrice) {
        }

        @Override
        public ATAdConst.CURRENCY getNoticePriceCurrency() {
            return ATAdConst.CURRENCY.RMB_CENT;
        }
    }
}
