package cj.mobile.jt.core.interstitial;

import android.app.Activity;
import android.content.Context;

import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdBatch;
import cj.mobile.jt.core.controller.AdStats;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.interstitial.api.InterstitialAdUnit;
import cj.mobile.jt.core.utils.AdLoader;

/** A jt interstitial ad of one slot: loads it through AdLoader, then shows it over an activity. */
public class JuTuiInterstitialAd {
    private final JuTuiInterstitialListener listener;
    private final AdLoader loader;
    private InterstitialAdUnit unit;

    public JuTuiInterstitialAd(Context context, JuTuiAdSlot slot, JuTuiInterstitialListener listener) {
        this.listener = listener;
        loader = new AdLoader(new AdRequest(context, slot), new AdStats(), new AdBatch());
    }

    public void loadAd() {
        AdUnit.loadWhenInitialised(loader, loaded -> {
            unit = (InterstitialAdUnit) loaded;
            listener.onAdLoaded(unit);
        }, error -> listener.onNoAd(error));
    }

    public void show(Activity activity) {
        if (unit != null) {
            unit.show(activity, listener);
        }
    }

    public void destroy() {
        loader.reset();
        unit = null;
    }
}
