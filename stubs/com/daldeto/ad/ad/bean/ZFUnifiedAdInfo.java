/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.bean;

import android.content.Context;
import android.view.View;

import com.daldeto.ad.ZFUnifiedADContainer;
import com.daldeto.ad.ad.listener.ZFUnifiedADListener;

import java.util.List;

/** A loaded self-rendered ad: its texts and images, bound to the host's views to count them. */
public class ZFUnifiedAdInfo extends ZFAdInfo {
    private final ZFUnifiedADListener listener;

    public ZFUnifiedAdInfo(String adId, ZFUnifiedADListener listener) {
        super(adId);
        this.listener = listener;
    }

    public String getZFTitle() {
        return "广告";
    }

    public String getZFDesc() {
        return "";
    }

    public String getZFIconUrl() {
        return "";
    }

    public String getZFImgUrl() {
        return "";
    }

    /** Counts the ad as seen now, and a click on any of the click views as its click. */
    public void bindZFAdToView(Context context, ZFUnifiedADContainer container, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick(this, "click"));
            }
        }
        listener.onAdExpose(this);
    }
}
