/*
 * Finishes a splash request that QlickAdAdapter.loadSplash started. It keeps the request values,
 * polls AppConfig.adWeight until it leaves 0, and fails the request through adListener when the
 * wait runs past about 2 seconds or when init reported an error. Otherwise it arms the adapter's
 * 3-second timeout and posts a SplashShowTask, which receives this task, to the main-thread
 * timeoutHandler.
 */
package cj.mobile.ad2;

import android.content.Context;
import android.os.Message;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJSplashListener;

/**
 * Runs on AppConfig.executor. It waits for SDK init, then moves the splash load to the main
 * thread.
 */
public class SplashInitTask implements Runnable {
    public final QlickAdAdapter adapter;
    public final String slotId;
    public final String posId;
    public final AdCallback adListener;
    public final Context context;
    public final String appId;
    public final CJSplashListener listener;

    public SplashInitTask(QlickAdAdapter adapter, String slotId, String posId, AdCallback adListener, Context context, String appId, CJSplashListener listener) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.posId = posId;
        this.adListener = adListener;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Waits for the SDK init result, polling every 50 ms
        int i = 0;
        while (AppConfig.adWeight == 0) {
            // i counts polls. After 40 sleeps of 50 ms each, about 2000 ms, the 41st check still
            // sees 0 and gives up with "InitLoading-2000".
            if (++i > 40) {
                AdReporter.reportError("qx", slotId, posId, "InitLoading-2000");
                AdLogger.log(QlickAdAdapter.getAdType(adapter), "qx-" + slotId + "-InitLoading-2000");
                if (adListener != null) {
                    adListener.onError("qx", slotId);
                }
                return;
            }
            // An interrupt only ends the current sleep early. The loop keeps polling, so the
            // 40-poll limit still applies.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
        if (AppConfig.adWeight == 2) {
            AdReporter.reportError("qx", slotId, posId, "InitError");
            AdLogger.log(QlickAdAdapter.getAdType(adapter), "qx-" + slotId + "-InitError");
            if (adListener != null) {
                adListener.onError("qx", slotId);
            }
            return;
        }
        Message message = new Message();
        message.obj = slotId;
        // The timeout is armed before the load is posted, so the 3 seconds also count any wait for
        // the main thread.
        QlickAdAdapter.getTimeoutHandler(adapter).sendMessageDelayed(message, 3000);


        QlickAdAdapter.getTimeoutHandler(adapter).post(new SplashShowTask(this));
    }
}
