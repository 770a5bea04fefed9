package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.ad2.AdLoader;
import cj.mobile.ad2.TkAdLoader;
import cj.mobile.ad2.CsjAdManager;
import cj.mobile.ad2.GdtAdLoader;
import cj.mobile.ad2.SupAdAdapter;
import cj.mobile.ad2.WmAdWrapper;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdType;
import cj.mobile.listener.CJRewardListener;

/** A rewarded video placement: loads the first network of the placement that fills, then plays it. */
public class CJRewardVideo extends CJWaterfall {
    public CJRewardListener listener;
    public String userId = "";
    public boolean preLoad;
    public SupAdAdapter supAd;
    public TkAdLoader tkAd;
    public CsjAdManager csjAd;
    public GdtAdLoader gdtAd;
    public WmAdWrapper wmAd;
    public AdLoader bdAd;

    /** Forwards to whichever listener is set when the event comes. */
    private final CJRewardListener events = new CJRewardListener() {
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
        public void onVideoStart() {
            if (listener != null) listener.onVideoStart();
        }

        @Override
        public void onVideoEnd() {
            if (listener != null) listener.onVideoEnd();
        }

        @Override
        public void onReward(String requestId) {
            if (listener != null) listener.onReward(requestId);
        }

        @Override
        public void onClose() {
            if (listener != null) listener.onClose();
        }

        @Override
        public void onError(String code, String message) {
        }
    };

    public CJRewardVideo setMainActivity(Context context) {
        this.context = context;
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd(String placementId) {
        request(context, placementId, AdType.REWARD_VIDEO);
    }

    @Override
    protected boolean loadEntry(String platform, String slotId, int ecpm, AdCallback callback) {
        switch (platform) {
            case "sup":
                supAd = new SupAdAdapter().setPlacement(placementId, userId);
                supAd.loadReward(context, slotId, requestId, events, callback);
                return true;
            case "tk":
                tkAd = new TkAdLoader().setEcpm(ecpm).setUserInfo(userId, "");
                tkAd.loadReward(context, "", placementId, slotId, events, callback);
                return true;
            case "csj":
                csjAd = new CsjAdManager().setMinEcpm(ecpm).setPlacement(placementId, userId);
                csjAd.loadRewardVideo(context, slotId, "", placementId, events, callback);
                return true;
            case "gdt":
                gdtAd = new GdtAdLoader().setBidPrice(ecpm);
                gdtAd.loadRewardAd(context, slotId, placementId, requestId, events, callback);
                return true;
            case "wm":
                wmAd = new WmAdWrapper().setFloorPrice(ecpm).setUserInfo(userId, "");
                wmAd.loadRewardVideoAd(context, placementId, slotId, requestId, events, callback);
                return true;
            case "bd":
                bdAd = new AdLoader().setMinEcpm(ecpm).setIdentity(userId, "");
                bdAd.loadRewardAd(context, slotId, placementId, requestId, events, callback);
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
            supAd.showReward(activity);
        } else if ("tk".equals(platform)) {
            tkAd.showRewardVideo(activity);
        } else if ("csj".equals(platform)) {
            csjAd.showRewardVideo(activity);
        } else if ("gdt".equals(platform)) {
            gdtAd.showReward(activity);
        } else if ("wm".equals(platform)) {
            wmAd.showRewardVideo(activity);
        } else if ("bd".equals(platform)) {
            bdAd.showRewardVideo(activity);
        }
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
