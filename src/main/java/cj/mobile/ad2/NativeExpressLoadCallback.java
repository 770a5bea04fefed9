package cj.mobile.ad2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

import com.qlick.adx.sdk.api.QlickNative;
import com.qlick.adx.sdk.interf.QlickNativeExpressAd;

import java.util.List;

/**
 * Load callbacks of a Qlick template ad. It counts as filled only once it has rendered; the first of
 * render, error or the 3000 ms timeout wins through the adapter's timedOut flag. A dislike closes it
 * (DislikeCallback).
 */
public class NativeExpressLoadCallback implements QlickNative.NativeExpressAdListener {
    public final QlickAdAdapter adapter;
    public final String slotId;
    public final String posId;
    public final AdCallback adListener;
    public final Context context;
    public final String appId;
    public final CJNativeExpressListener listener;
    public final Activity activity;

    public NativeExpressLoadCallback(QlickAdAdapter adapter, String slotId, String posId, AdCallback adListener, Context context, String appId, CJNativeExpressListener listener, Activity activity) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.posId = posId;
        this.adListener = adListener;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
        this.activity = activity;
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
    public void onNativeExpressAdLoad(List<QlickNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onError(-1, "ad=null");
            return;
        }
        final QlickNativeExpressAd ad = ads.get(0);
        QlickAdAdapter.assignNativeExpressAd(adapter, ad);
        final int price = QlickAdAdapter.isBidding(adapter) ? ad.getECPM() : 0;
        ad.setDislikeCallback(activity, new DislikeCallback(this));
        ad.setExpressInteractionListener(new QlickNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (QlickAdAdapter.isTimedOut(adapter)) {
                    return;
                }
                QlickAdAdapter.assignTimedOut(adapter, true);
                QlickAdAdapter.assignExpressView(adapter, view);
                AdReporter.reportLoad("qx", price, 0, slotId, posId, "", "");
                if (adListener != null) {
                    adListener.onSuccess("qx", slotId, price);
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                onError(code, message);
            }

            @Override
            public void onAdShow(View view) {
                AdReporter.reportShow(context, appId, "qx", slotId, price, 0, "", posId, "", "", "");
                if (listener != null) {
                    listener.onShow(view);
                }
            }

            @Override
            public void onAdClicked(View view) {
                AdReporter.reportClick(context, appId, "qx", slotId, price, 0, "", posId);
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        ad.render();
    }
}
