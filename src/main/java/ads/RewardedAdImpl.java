package ads;

import android.app.Activity;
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

import app.ads.RewardedAdListener;

/**
 * Loads one reward ad (ad type 5), caches its video, and shows it in the SDK's ad activity; the
 * page's show, click, reward and close reach the listener.
 */
public class RewardedAdImpl extends AdLoader2 {
    public final RewardedAdListener listener;
    public final Handler main = new Handler(Looper.getMainLooper());
    public AdgainAdUnit unit;
    public AdActivityLauncher launcher;

    public RewardedAdImpl(AdRequest request, RewardedAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void load() {
        AdError error = validateRequest(5);
        if (error != null) {
            listener.onRewardedAdLoadFailed(error);
            return;
        }
        status = AdStatus.AdStatusLoading;
        AdLoader.loadAd(new AdRequest3(request, 5), new AdLoader.RequestCallback() {
            @Override
            public void onAdLoaded(List adUnitList, AdRequest3 request) {
                final AdgainAdUnit loaded = (AdgainAdUnit) adUnitList.get(0);
                new DefaultSessionManager().attach(loaded);
                unit = loaded;
                status = AdStatus.AdStatusNone;
                listener.onRewardedAdLoaded();
                ThreadHub.getExecutor().execute(() -> {
                    if (SplashLoader.cache(loaded)) {
                        main.post(listener::onRewardedAdCached);
                    }
                });
            }

            @Override
            public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                listener.onRewardedAdLoadFailed(new AdError(errorCode, errMsg));
            }
        });
    }

    public boolean isAdReady() {
        return unit != null && unit.isValid();
    }

    public double getPrice() {
        return unit == null ? 0 : unit.getPrice();
    }

    public void show(Activity activity) {
        if (!isAdReady()) {
            listener.onRewardedAdShowFailed(AdError.ERROR_AD_INFORMATION_LOSE);
            return;
        }
        launcher = new AdActivityLauncher(new AdActivityLauncher.ActivityAdListener() {
            @Override
            public void onAdShown() {
                listener.onRewardedAdShown();
                listener.onRewardedAdExposed();
            }

            @Override
            public void onAdClosed2() {
                listener.onRewardedAdClosed();
            }

            @Override
            public void onAdClicked() {
                listener.onRewardedAdClicked();
            }

            @Override
            public void onAdStatusChanged(boolean success) {
                listener.onRewardVerify();
            }

            @Override
            public void onAdLoaded(AdgainAdUnit ad) {
            }

            @Override
            public void onAdError(String error) {
                listener.onRewardedAdShowFailed(new AdError(AdError.ERROR_AD_EXCEPTION.getErrorCode(), error));
            }

            @Override
            public void onAdClosed() {
                listener.onRewardedAdClosed();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onStart() {
            }
        });
        launcher.launch(activity, unit, null);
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
