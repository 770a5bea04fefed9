package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.ad2.AdLoader;
import cj.mobile.ad2.TkAdLoader;
import cj.mobile.ad2.CsjAdManager;
import cj.mobile.ad2.GdtAdLoader;
import cj.mobile.ad2.JuTuiAd;
import cj.mobile.ad2.SupAdAdapter;
import cj.mobile.ad2.WmAdWrapper;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJInterstitialListener;

/** An interstitial placement: loads the first network of the placement that fills, then shows it. */
public class CJInterstitial extends CJWaterfall {
    public CJInterstitialListener listener;
    public SupAdAdapter supAd;
    public TkAdLoader tkAd;
    public CsjAdManager csjAd;
    public GdtAdLoader gdtAd;
    public JuTuiAd jtAd;
    public WmAdWrapper wmAd;
    public AdLoader bdAd;

    /** Forwards to whichever listener is set when the event comes. */
    private final CJInterstitialListener events = new CJInterstitialListener() {
        @Override
        public void onLoad() {
        }

        @Override
        public void onShow() {
            if (listener != null) listener.onShow();
        }

        @Override
        public void onClick() {
            if (listener != null) listener.onClick();
        }

        @Override
        public void onClose() {
            if (listener != null) listener.onClose();
        }

        @Override
        public void onError(String code, String message) {
        }
    };

    public void loadAd(Context context, String placementId, CJInterstitialListener listener) {
        this.listener = listener;
        request(context, placementId, AdType.INTERSTITIAL);
    }

    public void setListener(CJInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean loadEntry(String platform, String slotId, int ecpm, AdCallback callback) {
        switch (platform) {
            case "sup":
                supAd = new SupAdAdapter().setPlacement(placementId, "");
                supAd.loadInterstitial(context, requestId, slotId, events, callback);
                return true;
            case "tk":
                tkAd = new TkAdLoader().setEcpm(ecpm);
                tkAd.loadInterstitial(context, "", placementId, slotId, events, callback);
                return true;
            case "csj":
                csjAd = new CsjAdManager().setMinEcpm(ecpm).setPlacement(placementId, "");
                csjAd.loadInterstitial(context, "", placementId, slotId, events, callback);
                return true;
            case "gdt":
                gdtAd = new GdtAdLoader().setBidPrice(ecpm);
                gdtAd.loadInterstitial(context, slotId, requestId, placementId, events, callback);
                return true;
            case "wm":
                wmAd = new WmAdWrapper().setFloorPrice(ecpm);
                wmAd.loadInterstitialAd(context, placementId, slotId, requestId, events, callback);
                return true;
            case "bd":
                bdAd = new AdLoader().setMinEcpm(ecpm);
                bdAd.loadInterstitialAd(context, slotId, requestId, placementId, events, callback);
                return true;
            case "jt":
                jtAd = new JuTuiAd().setPriceFloor(ecpm);
                jtAd.loadInterstitial(context, AppConfig.sdkVersion, slotId, placementId, events, callback);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onFilled() {
        if (listener != null) listener.onLoad();
    }

    @Override
    protected void onFailed(String code, String message) {
        if (listener != null) listener.onError(code, message);
    }

    public void showAd(Activity activity) {
        if (!valid) {
            return;
        }
        valid = false;
        if ("sup".equals(platform)) {
            supAd.showInterstitial(activity);
        } else if ("tk".equals(platform)) {
            tkAd.showInterstitial(activity);
        } else if ("csj".equals(platform)) {
            csjAd.showInterstitial(activity);
        } else if ("gdt".equals(platform)) {
            gdtAd.showInterstitial(activity);
        } else if ("jt".equals(platform)) {
            jtAd.showInterstitial(activity);
        } else if ("wm".equals(platform)) {
            wmAd.showInterstitialAd(activity);
        } else if ("bd".equals(platform)) {
            bdAd.showInterstitialAd(activity);
        }
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
