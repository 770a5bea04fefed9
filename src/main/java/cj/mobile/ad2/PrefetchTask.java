package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdLogger;

import cn.jy.ad.sdk.AdSdk;

/**
 * Starts the JY network off the caller's thread, with the app's privacy switches
 * (DeviceInfoController) handed to the SDK.
 */
public class PrefetchTask implements Runnable {
    public final JyAdLoader loader;
    public final Context context;
    public final String mediaId;

    public PrefetchTask(JyAdLoader loader, Context context, String mediaId) {
        this.loader = loader;
        this.context = context;
        this.mediaId = mediaId;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        AdSdk.init(context, mediaId, new DeviceInfoController(this));
        AdLogger.log("init-jy", "success:" + (System.currentTimeMillis() - start));
    }
}
