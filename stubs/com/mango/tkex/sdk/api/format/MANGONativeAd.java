/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;

import com.mango.tkex.sdk.api.MANGOAdConst;

import org.json.JSONObject;

/** A loaded native ad: its price, and the bid's outcome told to it (the placeholder has no one to tell). */
public class MANGONativeAd extends MANGOAd {
    public class EcpmInfo {
        public double getEcpm(MANGOAdConst.CURRENCY currency) {
            return currency == MANGOAdConst.CURRENCY.RMB ? getPrice() / 100 : getPrice();
        }
    }

    MANGONativeAd(Context context, String placementId, JSONObject ad) {
        super(context, placementId);
        this.ad = ad;
    }

    public MANGONativeAd getMANGOAd() {
        return this;
    }

    public EcpmInfo getEcpmInfo() {
        return new EcpmInfo();
    }

    public void notifyWin(MANGOWinInfo info) {
    }

    public void notifyLoss(MANGOLossInfo info) {
    }
}
