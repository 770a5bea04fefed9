package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJInterstitialListener;

import com.qlick.adx.sdk.api.QlickNative;
import com.qlick.adx.sdk.interf.QlickInteractionAd;

/**
 * Load callbacks of a Qlick interstitial; the first of load, error or the 3000 ms timeout wins
 * through the adapter's timedOut flag. Show, click and close go to the host listener.
 */
public class InterstitialLoadCallback implements QlickNative.InteractionAdListener {
    public final QlickAdAdapter adapter;
    public final String slotId;
    public final String posId;
    public final AdCallback adListener;
    public final Context context;
    public final String appId;
    public final CJInterstitialListener listener;

    public InterstitialLoadCallback(QlickAdAdapter adapter, String slotId, String posId, AdCallback adListener, Context context, String appId, CJInterstitialListener listener) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.posId = posId;
        this.adListener = adListener;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (QlickAdAdapter.isTimedOut(adapter)) {
            return;
        }
        QlickAdAdapter.assignTimedOut(adapter, true);
        AdReporter.reportError("qx", slotId, posId, code);
        AdLogger.log(QlickAdAdapter.getAdType(adapter), "qx-" + slotId + "-" + code + "-" + message);
        if (adListener != null) {
            adListener.onError("qx", slotId);
        }
    }

    @Override
    public void onInteractionAdLoad(QlickInteractionAd ad) {
        if (QlickAdAdapter.isTimedOut(adapter)) {
            return;
        }
        QlickAdAdapter.assignTimedOut(adapter, true);
        QlickAdAdapter.assignInteractionAd(adapter, ad);
        final int price = QlickAdAdapter.isBidding(adapter) ? ad.getECPM() : 0;
        ad.setInteractionListener(new QlickInteractionAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, appId, "qx", slotId, price, 0, "", posId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportClick(context, appId, "qx", slotId, price, 0, "", posId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        AdReporter.reportLoad("qx", price, 0, slotId, posId, "", "");
        if (adListener != null) {
            adListener.onSuccess("qx", slotId, price);
        }
    }
}
