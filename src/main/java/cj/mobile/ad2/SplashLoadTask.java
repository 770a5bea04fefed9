package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.splash.JuTuiSplashAd;
import cj.mobile.jt.core.splash.JuTuiSplashListener;

/** Creates and loads JuTuiAd's jt splash ad (run on AppConfig.executor). */
public class SplashLoadTask implements Runnable {
    public final JuTuiAd ad;
    public final String slotId;
    public final Context context;
    public final JuTuiAdSlot slot;
    public final JuTuiSplashListener listener;

    public SplashLoadTask(JuTuiAd ad, String slotId, Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        this.ad = ad;
        this.slotId = slotId;
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void run() {
        ad.splashAd = new JuTuiSplashAd(context, slot, listener);
        ad.splashAd.loadAd();
    }
}
