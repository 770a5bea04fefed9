package ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qualavan.AdActivityLauncher;
import com.qualavan.AdLoader;
import com.qualavan.AdLoader2;
import com.qualavan.AdRequest3;
import com.qualavan.AdStatus;
import com.qualavan.DefaultSessionManager;
import com.qualavan.ThreadHub;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.List;
import java.util.Map;

import app.ads.InterstitialAdListener;

/**
 * Loads one interstitial ad (ad type 2), caches its creative, and shows it as a half-screen page
 * in the SDK's ad activity; the page's show, click and close reach the listener.
 */
public class InterstitialLoader extends AdLoader2 {
    public final InterstitialAdListener listener;
    public final Handler main = new Handler(Looper.getMainLooper());
    public AdgainAdUnit unit;
    public AdActivityLauncher launcher;

    public InterstitialLoader(AdRequest request, InterstitialAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void load() {
        AdError error = validateRequest(2);
        if (error != null) {
            listener.onInterstitialAdLoadFailed(error);
            return;
        }
        status = AdStatus.AdStatusLoading;
        AdLoader.loadAd(new AdRequest3(request, 2), new AdLoader.RequestCallback() {
            @Override
            public void onAdLoaded(List adUnitList, AdRequest3 request) {
                final AdgainAdUnit loaded = (AdgainAdUnit) adUnitList.get(0);
                new DefaultSessionManager().attach(loaded);
                unit = loaded;
                status = AdStatus.AdStatusNone;
                listener.onInterstitialAdLoaded();
                ThreadHub.getExecutor().execute(() -> {
                    if (SplashLoader.cache(loaded)) {
                        main.post(listener::onInterstitialAdCached);
                    }
                });
            }

            @Override
            public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                listener.onInterstitialAdLoadFailed(new AdError(errorCode, errMsg));
            }
        });
    }

    public boolean isReady() {
        return unit != null && unit.isValid();
    }

    public void show(Activity activity) {
        if (!isReady()) {
            listener.onInterstitialAdShowFailed(AdError.ERROR_AD_INFORMATION_LOSE);
            return;
        }
        launcher = new AdActivityLauncher(new AdActivityLauncher.ActivityAdListener() {
            @Override
            public void onAdShown() {
                listener.onInterstitialAdShow();
                listener.onInterstitialAdExposed();
            }

            @Override
            public void onAdClosed2() {
                listener.onInterstitialAdDismissed();
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialAdClick();
            }

            @Override
            public void onAdStatusChanged(boolean success) {
            }

            @Override
            public void onAdLoaded(AdgainAdUnit ad) {
            }

            @Override
            public void onAdError(String error) {
                listener.onInterstitialAdShowFailed(new AdError(AdError.ERROR_AD_EXCEPTION.getErrorCode(), error));
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialAdDismissed();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onStart() {
            }
        });
        launcher.launch(activity, unit, new Bundle());
    }

    @Override
    public void sendWinNotification(Map adExtraData) {
        if (unit != null) unit.getSessionManager().dispatch(unit, "win");
    }

    @Override
    public void sendLossNotification(Map adExtraData) {
        if (unit != null) unit.getSessionManager().dispatch(unit, "lose");
    }
}
