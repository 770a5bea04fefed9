package cj.mobile.interstitial;

/** What InterstitialLoader reports about the SDK's own interstitial ad. */
public interface InterstitialAdListener {
    void onLoad();

    void onShow(int type, String res);

    void onClick(int type, String res);

    void onClose();

    void onError(String code, String message);
}
