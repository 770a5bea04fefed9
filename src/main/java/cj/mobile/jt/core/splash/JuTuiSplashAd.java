package cj.mobile.jt.core.splash;

import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdBatch;
import cj.mobile.jt.core.controller.AdStats;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.splash.api.SplashAdUnit;
import cj.mobile.jt.core.utils.AdLoader;

/** A jt splash ad of one slot: loads it through AdLoader, then shows it in a container. */
public class JuTuiSplashAd {
    private final JuTuiSplashListener listener;
    private final AdLoader loader;
    private SplashAdUnit unit;

    public JuTuiSplashAd(Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        this.listener = listener;
        loader = new AdLoader(new AdRequest(context, slot), new AdStats(), new AdBatch());
    }

    public void loadAd() {
        AdUnit.loadWhenInitialised(loader, loaded -> {
            unit = (SplashAdUnit) loaded;
            listener.onAdLoaded(unit);
        }, error -> listener.onNoAd(error));
    }

    public void show(ViewGroup parent) {
        if (unit != null) {
            unit.show(parent, listener);
        }
    }

    public void destroy() {
        loader.reset();
        unit = null;
    }
}
