package ads;

import android.view.View;

import com.qualavan.AdLoader2;
import com.qualavan.AdRequest3;
import com.qualavan.AdStatus;
import com.qualavan.DefaultSessionManager;
import com.qualavan.NativeAdCard;
import com.qualavan.SdkManager;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.AdEventListener;
import app.ads.AdListCallback;
import app.ads.BiddableAd;

/**
 * Loads native ads (ad type 4) for a slot and hands them on as BiddableAds, each with its card view.
 */
public class AdLoader extends AdLoader2 {
    public final AdListCallback callback;
    public final List<NativeAd> loaded = new ArrayList<>();

    public AdLoader(AdRequest request, AdListCallback callback) {
        super(request);
        this.callback = callback;
    }

    public void load() {
        AdError error = validateRequest(4);
        if (error != null) {
            callback.onAdsLoadFailed(error);
            return;
        }
        status = AdStatus.AdStatusLoading;
        com.qualavan.AdLoader.loadAd(new AdRequest3(request, 4), new com.qualavan.AdLoader.RequestCallback() {
            @Override
            public void onAdLoaded(List adUnitList, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                List<BiddableAd> ads = new ArrayList<>();
                for (Object unit : adUnitList) {
                    NativeAd ad = new NativeAd((AdgainAdUnit) unit);
                    loaded.add(ad);
                    ads.add(ad);
                }
                callback.onAdsLoaded(ads);
            }

            @Override
            public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                callback.onAdsLoadFailed(new AdError(errorCode, errMsg));
            }
        });
    }

    @Override
    public void sendWinNotification(Map adExtraData) {
        for (NativeAd ad : loaded) ad.sendWinNotification(adExtraData);
    }

    @Override
    public void sendLossNotification(Map adExtraData) {
        for (NativeAd ad : loaded) ad.sendLossNotification(adExtraData);
    }

    /** One loaded native ad: exposed when its card is attached, clicked through its button. */
    public static class NativeAd implements BiddableAd {
        public final AdgainAdUnit unit;
        public AdEventListener listener;
        public NativeAdCard view;

        public NativeAd(AdgainAdUnit unit) {
            this.unit = unit;
            new DefaultSessionManager().attach(unit);
        }

        @Override
        public int getPrice() {
            return unit.getPrice();
        }

        @Override
        public void setAdEventListener(AdEventListener adEventListener) {
            this.listener = adEventListener;
        }

        @Override
        public View getAdView() {
            if (view == null) {
                final NativeAdCard card = new NativeAdCard(SdkManager.getInstance().getContext(), unit, true, null);
                card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        unit.getSessionManager().dispatch(unit, "show");
                        if (listener != null) listener.onAdExposed();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                card.setClickListener(() -> {
                    unit.getSessionManager().dispatch(unit, "click");
                    if (listener != null) listener.onAdClicked();
                    unit.getAdConfig().handleClick(card, unit, "native");
                });
                view = card;
            }
            return view;
        }

        @Override
        public void sendWinNotification(Map adExtraData) {
            unit.getSessionManager().dispatch(unit, "win");
        }

        @Override
        public void sendLossNotification(Map adExtraData) {
            unit.getSessionManager().dispatch(unit, "lose");
        }
    }
}
