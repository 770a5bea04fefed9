package cj.mobile.jt.core.nativead;

/** Starts a native ad's load for a bidding token on the main thread. */
public final class LoadBiddingAdTask implements Runnable {
    public final JuTuiNativeAd ad;
    public final String token;

    public LoadBiddingAdTask(JuTuiNativeAd ad, String token) {
        this.ad = ad;
        this.token = token;
    }

    @Override
    public void run() {
        ad.loader.loadBidding(token, ad.listener);
    }
}
