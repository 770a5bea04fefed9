package org.telrarix.ad.sdk.core.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telrarix.AdRequester;
import org.telrarix.StatisticsChip;
import org.telrarix.AdCore;
import org.telrarix.ChipAdListener;
import org.telrarix.ClickTask;
import org.telrarix.ShakeAdView;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.InterstitialAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * A class that handles the interstitial ads
 */
public class InterstitialAdChip implements BaseAd {

    private static final String TAG = "InterstitialAdChip";

    /**
     * A callback to inform users of the status of ad requests
     */
    AdListener adListener = AdListener.INSTANCE;

    private AdInfoDTO adInfoDTO;

    private AdCore adCore;

    private AdsDTO adsDTO;

    private Handler chipHandler;

    /**
     * A context within which the chip will make the ad response UI surface
     */
    Context chipContext;

    /**
     * A callback to inform users of events occurring with the rendered ad
     */
    InterstitialAdListener interstitialAdListener = InterstitialAdListener.INSTANCE;

    private ShakeAdView interstitialAdView;

    /**
     * An intermediary callback to receive user event signals from the rendered ad and pass the signals on to the
     * interstitial ad listener.
     *
     * @see #interstitialAdListener
     */
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    /**
     * The slot id used when requesting ads.
     */
    private String slotId;

    public InterstitialAdChip() {
        // The handler is bound to the main looper so that posted destroy calls run on the UI
        // thread.
        this.chipHandler = new Handler(Looper.getMainLooper());
    }

    /***
     * Builds the appropriate SuperAdListener object for the provided ad
     * @return Returns a configured SuperAdListener object
     */
    private SuperAdListener buildSuperAdListener() {
        if (this.chipContext == null)
            return SuperAdListener.INSTANCE;
        if (this.adInfoDTO == null)
            return SuperAdListener.INSTANCE;

        SuperAdListener listener;
        listener = new ChipAdListener(this.chipContext, this.adCore, this.adInfoDTO) {
            @Override
            public void clicks() {
                super.clicks();
                InterstitialAdChip.this.clickAd();
                interstitialAdListener.onAdClick();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // Destroy is posted to the main looper rather than run inline, so fields are
                // cleared only after this callback and the listener call below have finished.
                chipHandler.post(InterstitialAdChip.this::destroy);
                interstitialAdListener.onAdClose();
            }

            @Override
            public void shows() {
                super.shows();
                interstitialAdListener.onAdShow();
            }

            @Override
            public void skipped() {
                super.skipped();
                chipHandler.post(InterstitialAdChip.this::destroy);
                interstitialAdListener.onAdSkipped();
            }
        };

        return listener;
    }

    /***
     * Handles a click on the currently rendered ad.
     */
    private void clickAd() {

        if (this.adInfoDTO == null) return;

        if (this.superAdListener == null) return;
        ClickTask clickTask = new ClickTask(this.adCore, this.adInfoDTO, this.superAdListener);
        clickTask.click(this.chipContext);
    }

    @Override
    public void destroy() {
        // Clearing adInfoDTO makes read() false, so show() refuses until another load succeeds.
        this.interstitialAdView = null;
        this.adsDTO = null;
        this.adInfoDTO = null;
    }

    /**
     * Configures the {@link Context} used to render the ad and the ad callbacks.
     */
    public void initAd(Context context, AdListener listener, InterstitialAdListener intListener) {
        this.chipContext = context;
        this.adListener = listener;
        this.interstitialAdListener = intListener;
    }

    @Override
    public boolean load() {
        AdRequester.instance.requestAds(this.slotId, ads -> {
            LogUtils.d(InterstitialAdChip.class.getSimpleName(), this.slotId);
            adsDTO = ads;
            // A null ad list reports 501 and an empty one 502; only a non-empty list stores an ad
            // and reports success.
            if (this.adsDTO.getAdInfo() != null) {
                if (!this.adsDTO.getAdInfo().isEmpty()) {
                    // Only the first ad in the response is used; any others are ignored.
                    this.adInfoDTO = this.adsDTO.getAdInfo().get(0);

                    // The listener is rebuilt after adInfoDTO is set, because buildSuperAdListener
                    // returns the no-op INSTANCE while adInfoDTO is still null.
                    this.superAdListener = buildSuperAdListener();

                    this.adListener.onSuccess(AdInfoUtils.info(this.adInfoDTO));
                } else {
                    this.adListener.onError(502, "加载对象不存!");
                }
            } else {
                this.adListener.onError(501, "加载失败!");
            }

        }, (code, message) -> this.adListener.onError(code, message));
        // Always returns true, since the request completes asynchronously and the outcome arrives
        // through adListener.
        return true;
    }

    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    @Override
    public void postBidLoss(long reason, String status) {
        LogUtils.d(TAG, status);
        StatisticsChip.INSTANCE.reportFailNotice(this.chipContext, this.adCore, this.adInfoDTO);
    }

    @Override
    public void postBidWin(long secondPrice, long otherDemandFloor) {
        StatisticsChip.INSTANCE.reportWinNotice(this.chipContext, this.adCore, this.adInfoDTO);
    }

    @Override
    public boolean read() {
        // An ad counts as ready only with loaded ad info, a context and both listeners set; initAd
        // must have been called with non-null arguments.
        return this.adInfoDTO != null &&
                this.chipContext != null &&
                this.adListener != null &&
                this.interstitialAdListener != null;
    }

    /**
     * Sets the slot id.
     *
     * @param slotId The slot id string.
     */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Shows the interstitial ad if it is ready.
     */
    @Override
    public boolean show() {
        if (!read()) {
            return false;
        }
        // A new view is made on every show, and the shared main-thread handler is passed to it.
        this.interstitialAdView = new ShakeAdView(
                this.chipContext,
                this.superAdListener,
                this.adInfoDTO,
                this.chipHandler);
        this.interstitialAdView.showDialog();
        LogUtils.d(this.chipContext, "Show interstitial ad.");
        StatisticsChip.INSTANCE.reportShow(this.chipContext, this.adCore, this.adInfoDTO);
        // onAdShow is called here directly as well as from the listener's shows(), so the listener
        // may see it more than once per display.
        this.interstitialAdListener.onAdShow();
        return true;
    }
}
