package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.jt.core.JuTuiAdSdk;

/** Starts the jt SDK with its app id and the privacy answers of AdPrivacyConfig (JuTuiAd.initSdk). */
public class InitTask implements Runnable {
    public final JuTuiAd ad;
    public final String appId;
    public final String slotId;
    public final Context context;

    public InitTask(JuTuiAd ad, String appId, String slotId, Context context) {
        this.ad = ad;
        this.appId = appId;
        this.slotId = slotId;
        this.context = context;
    }

    @Override
    public void run() {
        JuTuiAdSdk.init(context, appId, new AdPrivacyConfig(this));
    }
}
