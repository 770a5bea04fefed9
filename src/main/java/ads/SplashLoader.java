package ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qualavan.ActionTracker;
import com.qualavan.AdLoader;
import com.qualavan.AdLoader2;
import com.qualavan.AdRequest3;
import com.qualavan.AdStatus;
import com.qualavan.DefaultSessionManager;
import com.qualavan.PausableCountDownTimer;
import com.qualavan.SplashAdView;
import com.qualavan.ThreadHub;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.ads.SplashAdListener;

/**
 * Loads one splash ad (ad type 1), caches its creative file, and shows it in a container: the ad
 * view reports its play, a tap clicks through, and it is dismissed after its countdown.
 */
public class SplashLoader extends AdLoader2 {
    public static final long COUNTDOWN_MS = 5000;
    public final SplashAdListener listener;
    public final Handler main = new Handler(Looper.getMainLooper());
    public AdgainAdUnit unit;
    public SplashAdView splashView;
    public PausableCountDownTimer countDown;

    public SplashLoader(AdRequest request, SplashAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void load() {
        AdError error = validateRequest(1);
        if (error != null) {
            listener.onSplashAdLoadFailed(error);
            return;
        }
        status = AdStatus.AdStatusLoading;
        AdLoader.loadAd(new AdRequest3(request, 1), new AdLoader.RequestCallback() {
            @Override
            public void onAdLoaded(List adUnitList, AdRequest3 request) {
                final AdgainAdUnit loaded = (AdgainAdUnit) adUnitList.get(0);
                ThreadHub.getExecutor().execute(() -> {
                    boolean cached = cache(loaded);
                    main.post(() -> {
                        status = AdStatus.AdStatusNone;
                        if (cached) {
                            unit = loaded;
                            new DefaultSessionManager().attach(unit);
                            listener.onSplashAdLoaded();
                        } else {
                            listener.onSplashAdLoadFailed(AdError.ERROR_AD_NETWORK);
                        }
                    });
                });
            }

            @Override
            public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request) {
                status = AdStatus.AdStatusNone;
                listener.onSplashAdLoadFailed(new AdError(errorCode, errMsg));
            }
        });
    }

    /** Downloads the unit's image or video to the file its views read. */
    public static boolean cache(AdgainAdUnit unit) {
        String url = unit.isVideoAd() ? unit.getVideo_url() : unit.getImage_url();
        File file = new File(unit.getAdSourceFilePath());
        if (file.exists()) {
            return true;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    public boolean isReady() {
        return unit != null && unit.isValid();
    }

    public void show(final ViewGroup container) {
        ActionTracker.register(unit.getUuid(), (action, params) -> {
            if ("action.splash.play".equals(action)) {
                unit.getSessionManager().dispatch(unit, "show");
                listener.onSplashAdShow();
                startCountDown();
            } else if ("action.splash.play.error".equals(action)) {
                listener.onSplashAdShowFailed(AdError.ERROR_AD_CONTAINER_VISIBILITY);
            } else if ("action.splash.click".equals(action)) {
                listener.onSplashAdClick();
            } else if ("action.splash.close".equals(action)) {
                ActionTracker.unregister(unit.getUuid());
                container.removeView(splashView);
                listener.onSplashAdDismissed();
            }
        });
        splashView = SplashAdView.create(container, unit);
        if (splashView == null) {
            listener.onSplashAdShowFailed(AdError.ERROR_AD_INFORMATION_LOSE);
            return;
        }
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setOnClickListener(v -> {
            unit.getSessionManager().dispatch(unit, "click");
            ActionTracker.track(unit.getUuid(), "action.splash.click");
            unit.getAdConfig().handleClick(v, unit, "splash");
        });
        if (!splashView.isPlayable(unit)) {
            container.removeView(splashView);
            listener.onSplashAdShowFailed(AdError.ERROR_AD_INFORMATION_LOSE);
        }
    }

    private void startCountDown() {
        listener.onSplashAdSkipStateChanged(true);
        countDown = new PausableCountDownTimer(COUNTDOWN_MS, 500);
        countDown.setListener(new PausableCountDownTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ActionTracker.track(unit.getUuid(), "action.splash.close");
            }
        });
        countDown.createTimer();
        countDown.start();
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
