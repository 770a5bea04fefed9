package cj.mobile.ad2;

import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJSplashListener;

import com.qlick.adx.sdk.api.QlickAdSlot;
import com.qlick.adx.sdk.api.QlickNative;
import com.qlick.adx.sdk.api.QlickSdk;
import com.qlick.adx.sdk.interf.QlickSplashAd;

/**
 * Main-thread half of the Qlick splash load that SplashInitTask starts: it requests the ad, and the
 * first of load, error or the 3000 ms timeout wins through the adapter's timedOut flag.
 */
public class SplashShowTask implements Runnable {
    public final SplashInitTask task;

    public SplashShowTask(SplashInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final QlickAdAdapter adapter = task.adapter;
        QlickAdSlot slot = new QlickAdSlot.Builder().setSlotId(task.slotId).build();
        QlickSdk.get().loadSplashAd(task.context, slot, new QlickNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (QlickAdAdapter.isTimedOut(adapter)) {
                    return;
                }
                QlickAdAdapter.assignTimedOut(adapter, true);
                AdReporter.reportError("qx", task.slotId, task.posId, code);
                AdLogger.log(QlickAdAdapter.getAdType(adapter), "qx-" + task.slotId + "-" + code + "-" + message);
                if (task.adListener != null) {
                    task.adListener.onError("qx", task.slotId);
                }
            }

            @Override
            public void onSplashAdLoad(QlickSplashAd ad) {
                if (QlickAdAdapter.isTimedOut(adapter)) {
                    return;
                }
                QlickAdAdapter.assignTimedOut(adapter, true);
                QlickAdAdapter.assignSplashAd(adapter, ad);
                final int price = QlickAdAdapter.isBidding(adapter) ? ad.getECPM() : 0;
                ad.setSplashInteractionListener(new QlickSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdReporter.reportShow(task.context, task.appId, "qx", task.slotId, price, 0, "", task.posId, "", "", "");
                        CJSplashListener listener = task.listener;
                        if (listener != null) {
                            listener.onShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AdReporter.reportClick(task.context, task.appId, "qx", task.slotId, price, 0, "", task.posId);
                        if (task.listener != null) {
                            task.listener.onClick();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (task.listener != null) {
                            task.listener.onClose();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (task.listener != null) {
                            task.listener.onClose();
                        }
                    }
                });
                AdReporter.reportLoad("qx", price, 0, task.slotId, task.posId, "", "");
                if (task.adListener != null) {
                    task.adListener.onSuccess("qx", task.slotId, price);
                }
            }
        });
    }
}
