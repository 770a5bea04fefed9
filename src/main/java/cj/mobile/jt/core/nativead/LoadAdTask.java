package cj.mobile.jt.core.nativead;

/** Starts a native ad's load on the main thread. */
public final class LoadAdTask implements Runnable {
    public final JuTuiNativeAd ad;

    public LoadAdTask(JuTuiNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.loader.load(ad.listener);
    }
}
