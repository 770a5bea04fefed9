package ads;

import android.view.View;
import android.view.ViewGroup;

import com.qualavan.AdListener;
import com.qualavan.AdLoader;
import com.qualavan.AdLoader2;
import com.qualavan.AdRequest3;
import com.qualavan.AdStatus;
import com.qualavan.DefaultSessionManager;
import com.qualavan.NativeAdBannerView;
import com.qualavan.SdkManager;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.List;
import java.util.Map;

import app.ads.BannerAdListener;

/**
 * Loads one banner ad (ad type 3) for a slot and makes its view: shown when attached, its button
 * clicks through, its close button removes it.
 */
public class BannerLoader extends AdLoader2 {
    public final BannerAdListener listener;
    public final boolean showClose;
    public final boolean videoMuted;
    public AdgainAdUnit unit;
    public NativeAdBannerView bannerView;

    public BannerLoader(AdRequest request, BannerAdListener listener, boolean showClose, boolean videoMuted) {
        super(request);
        this.listener = listener;
        this.showClose = showClose;
        this.videoMuted = videoMuted;
    }

    public void load() {
        AdError error = validateRequest(3);
        if (error != null) {
            listener.onBannerAdLoadFailed(error);
            return;
        }
        status = AdStatus.AdStatusLoading;
        AdLoader.loadAd(new AdRequest3(request, 3), new AdLoader.RequestCallback() {
            @Override
            public void onAdLoaded(List adUnitList, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                unit = (AdgainAdUnit) adUnitList.get(0);
                new DefaultSessionManager().attach(unit);
                listener.onBannerAdLoaded();
            }

            @Override
            public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                listener.onBannerAdLoadFailed(new AdError(errorCode, errMsg));
            }
        });
    }

    public boolean isReady() {
        return unit != null && unit.isValid();
    }

    public double getPrice() {
        return unit == null ? 0 : unit.getPrice();
    }

    public View getBannerView() {
        if (bannerView != null) {
            return bannerView;
        }
        final NativeAdBannerView view = new NativeAdBannerView(SdkManager.getInstance().getContext(), unit, showClose, AdListener.SIZE_320_50);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                unit.getSessionManager().dispatch(unit, "show");
                listener.onBannerAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setClickListener(() -> {
            unit.getSessionManager().dispatch(unit, "click");
            listener.onBannerAdClick();
            unit.getAdConfig().handleClick(view, unit, "banner");
        });
        view.setCloseListener(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onBannerAdClosed();
        });
        bannerView = view;
        return view;
    }

    @Override
    public void sendWinNotification(Map adExtraData) {
        if (unit != null) unit.getSessionManager().dispatch(unit, "win");
    }

    @Override
    public void sendLossNotification(Map adExtraData) {
        if (unit != null) unit.getSessionManager().dispatch(unit, "lose");
    }

    public void destroy() {
        bannerView = null;
        unit = null;
    }
}
