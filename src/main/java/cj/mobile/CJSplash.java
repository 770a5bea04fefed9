package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.ad2.AdLoader;
import cj.mobile.ad2.TkAdLoader;
import cj.mobile.ad2.AdPresenter;
import cj.mobile.ad2.CsjAdManager;
import cj.mobile.ad2.GdtAdLoader;
import cj.mobile.ad2.JuTuiAd;
import cj.mobile.ad2.SupAdAdapter;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJSplashListener;

/** A splash placement: loads the first network of the placement that fills, then shows it. */
public class CJSplash extends CJWaterfall {
    public CJSplashListener listener;
    public SupAdAdapter supAd;
    public TkAdLoader tkAd;
    public CsjAdManager csjAd;
    public GdtAdLoader gdtAd;
    public JuTuiAd jtAd;
    public AdPresenter tbAd;
    public AdLoader bdAd;
    private int width, height;

    /** Forwards to whichever listener is set when the event comes. */
    private final CJSplashListener events = new CJSplashListener() {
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

    public void loadAd(Context context, String placementId, int width, int height, CJSplashListener listener) {
        this.listener = listener;
        this.width = width;
        this.height = height;
        request(context, placementId, AdType.SPLASH);
    }

    public void setListener(CJSplashListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean loadEntry(String platform, String slotId, int ecpm, AdCallback callback) {
        switch (platform) {
            case "sup":
                supAd = new SupAdAdapter().setPlacement(placementId, "");
                supAd.loadSplash(context, slotId, requestId, events, callback);
                return true;
            case "tk":
                tkAd = new TkAdLoader().setEcpm(ecpm);
                tkAd.loadSplash(context, "", placementId, slotId, events, callback);
                return true;
            case "csj":
                csjAd = new CsjAdManager().setMinEcpm(ecpm).setPlacement(placementId, "");
                csjAd.loadSplash(context, "", placementId, slotId, width, height, events, callback);
                return true;
            case "gdt":
                gdtAd = new GdtAdLoader().setBidPrice(ecpm);
                gdtAd.preloadSplash(context, placementId, slotId, requestId, events, callback);
                return true;
            case "tb":
                tbAd = new AdPresenter().setEcpm(ecpm);
                tbAd.loadAd(context, placementId, slotId, requestId, width, height, events, callback);
                return true;
            case "bd":
                bdAd = new AdLoader().setMinEcpm(ecpm);
                bdAd.loadSplashAd(context, placementId, requestId, slotId, width, height, events, callback);
                return true;
            case "jt":
                jtAd = new JuTuiAd().setPriceFloor(ecpm);
                jtAd.loadSplash(context, AppConfig.sdkVersion, slotId, placementId, width, height, events, callback);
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

    public void showAd(Activity activity, ViewGroup viewGroup) {
        if (!valid) {
            return;
        }
        valid = false;
        if ("sup".equals(platform)) {
            supAd.showSplash(viewGroup);
        } else if ("tk".equals(platform)) {
            tkAd.showSplash(activity, viewGroup);
        } else if ("csj".equals(platform)) {
            csjAd.showSplashInto(viewGroup);
        } else if ("gdt".equals(platform)) {
            gdtAd.showSplash(activity, viewGroup);
        } else if ("jt".equals(platform)) {
            jtAd.showSplash(viewGroup);
        } else if ("tb".equals(platform)) {
            tbAd.showAd(viewGroup);
        } else if ("bd".equals(platform)) {
            bdAd.showSplashAd(viewGroup);
        }
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
