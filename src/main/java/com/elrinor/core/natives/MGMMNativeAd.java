/*
 * Adapts a RecyclerAdData feed ad to BaseNativeAd and keeps the context it needs to render. Bid
 * outcomes are sent to the SDK as key/value maps. The eCPM is parsed from the ad's data string,
 * and the ms methods pass SDK events on to the base class's onClick, onDismiss and onShow.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.rennedex.core.ad.recycler.RecyclerAdData;

import java.util.HashMap;
import java.util.Map;

public class MGMMNativeAd extends BaseNativeAd<RecyclerAdData> {
    public final RecyclerAdData recyclerAd;
    public final Context context;

    public MGMMNativeAd(@NonNull Context context, @NonNull RecyclerAdData recyclerAd) {
        super(recyclerAd);
        this.recyclerAd = recyclerAd;
        this.context = context;

    }


    @Override
    public void setBindingResult(boolean isWin, int cpmPrice, int winPrice, int reason) {
        Map<String, Object> map = new HashMap<>();
        // On a win, cpmPrice goes under "expectCostPrice" and winPrice under "highestLossPrice".
        // On a loss, cpmPrice goes under "winPrice" with "lossReason" set to 1. The reason
        // argument is not used.
        if (isWin) {
            map.put("expectCostPrice", cpmPrice);
            map.put("highestLossPrice", winPrice);
            recyclerAd.sendWinNotification(map);
        } else {
            map.put("winPrice", cpmPrice);
            map.put("lossReason", 1);
            recyclerAd.sendLossNotification(map);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != recyclerAd) {
            recyclerAd.destroy();
        }
    }

    @Override
    public int getAdEcpm() {
        if (null != recyclerAd) {
            // Any failure while reading or parsing yields 0. For example, "12.5" is not an int, so
            // parseInt throws and getAdEcpm returns 0.
            try {
                return Integer.parseInt(recyclerAd.getData().getEcpm());
            } catch (Throwable e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public View getAdView() {
        return recyclerAd.getAdView();
    }

    public void render(RecyclerAdData adData, Context activity) {
        // The context must be an Activity, or the cast throws ClassCastException. The adData
        // argument is rendered, not the wrapped recyclerAd.
        adData.render((Activity) activity);
    }

    public void msClick() {
        onClick();
    }

    public void msDismiss() {
        onDismiss();
    }

    public void msShow() {
        onShow();
    }
}
