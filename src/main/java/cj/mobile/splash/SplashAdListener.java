package cj.mobile.splash;

/** What SplashLoader reports about the SDK's own splash ad. */
public interface SplashAdListener {
    void onLoad();

    void onShow(int type, String res);

    void onClick(int type, String res);

    void onClose();

    void onError(String code, String message);
}
