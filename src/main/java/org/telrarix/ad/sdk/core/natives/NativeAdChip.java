package org.telrarix.ad.sdk.core.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.telrarix.AdRequester;
import org.telrarix.StatisticsChip;
import org.telrarix.AdCore;
import org.telrarix.ChipAdListener;
import org.telrarix.ClickTask;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * A class that handles the native ad.
 */
public class NativeAdChip implements BaseAd {

    private static final String TAG = "NativeAdChip";

    private AdInfoDTO adInfoDTO;

    private AdCore adCore;

    private AdsDTO adsDTO;

    ViewGroup chipContainer;

    Context chipContext;

    /**
     * A callback to inform users of the status of ad requests
     */
    AdListener adListener = AdListener.INSTANCE;

    private NativeAdView nativeAdView;

    /**
     * A callback to inform users of events occurring with the rendered ad
     */
    NativeAdListener nativeAdListener = NativeAdListener.INSTANCE;

    private final Handler chipHandler;

    /**
     * Style codes 301 to 304 choose the layout in NativeAdView; any other value leaves that view
     * without a layout.
     */
    public static class Style {
        public static int A = 301;
        public static int B = 302;
        public static int C = 303;
        public static int D = 304;
    }

    /**
     * The layout defaults to Style.A unless setStyleView is called before the view is built.
     */
    private int styleView = Style.A;

    /**
     * An intermediary callback to receive user event signals from the rendered ad
     * and pass the signals down to the {@link #nativeAdListener}
     */
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    /**
     * The slot id used when requesting ads.
     */
    private String slotId;

    public NativeAdChip() {
        this.chipHandler = new Handler(Looper.getMainLooper());
    }

    /***
     * Builds the native ad view for the loaded ad, reusing an existing one.
     * @return Returns the view, or null if the ad is not ready
     */
    private NativeAdView buildNativeAdView() {
        if (!this.read()) {
            return null;
        }
        // An existing view is reused, so a style change made after the view exists has no effect
        // until destroy or show clears it.
        if (this.nativeAdView == null) {
            this.nativeAdView = new NativeAdView(this.chipContext, this.superAdListener, this.adInfoDTO, this.styleView);
        }
        return this.nativeAdView;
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
                NativeAdChip.this.clickAd();
                nativeAdListener.onAdClick();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // Destroy is posted to the main looper, so the view is removed from the container
                // after this callback and onAdClose have returned.
                chipHandler.post(NativeAdChip.this::destroy);
                nativeAdListener.onAdClose();
            }

            @Override
            public void shows() {
                super.shows();
                nativeAdListener.onAdShow();
            }

            @Override
            public void skipped() {
                super.skipped();
                chipHandler.post(NativeAdChip.this::destroy);
                nativeAdListener.onAdSkipped();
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
        new ClickTask(this.adCore, this.adInfoDTO, this.superAdListener)
                .click(this.chipContext);

    }

    @Override
    public void destroy() {
        if (this.chipContainer != null && this.nativeAdView != null) {
            // The view is detached only when both the container and the view exist; the fields
            // below are cleared either way.
            chipContainer.removeView(this.nativeAdView.currently());
        }
        this.nativeAdView = null;
        this.adsDTO = null;
        this.adInfoDTO = null;
    }

    public RelativeLayout getView() {
        // buildNativeAdView returns null when read() is false, so null is returned if no ad is loaded.
        NativeAdView view = this.buildNativeAdView();
        if (view == null) {
            return null;
        }
        // shows() runs only after the ready check, once the view exists.
        this.superAdListener.shows();
        return view.currently();
    }

    /**
     * Configures the {@link Context} used to render the ad, the container and the ad callbacks.
     */
    public void initAd(Context context, ViewGroup container, AdListener ad, NativeAdListener nat) {
        this.chipContext = context;
        this.chipContainer = container;
        this.adListener = ad;
        this.nativeAdListener = nat;
    }

    @Override
    public boolean load() {
        AdRequester.instance.requestAds(this.slotId, ads -> {
            LogUtils.d(NativeAdChip.class.getSimpleName(), this.slotId);
            adsDTO = ads;
            // A null ad list reports 501 and an empty one 502; only the first entry of a non-empty
            // list is used.
            if (this.adsDTO.getAdInfo() != null) {
                if (!this.adsDTO.getAdInfo().isEmpty()) {
                    this.adInfoDTO = this.adsDTO.getAdInfo().get(0);

                    // The listener must be rebuilt after adInfoDTO is set; before that,
                    // buildSuperAdListener yields the no-op INSTANCE.
                    this.superAdListener = buildSuperAdListener();

                    this.adListener.onSuccess(AdInfoUtils.info(this.adInfoDTO));

                } else {
                    this.adListener.onError(502, "加载对象不存!");
                }
            } else {
                this.adListener.onError(501, "加载失败!");
            }

        }, (code, message) -> this.adListener.onError(code, message));
        // Always returns true; the actual result is reported asynchronously through adListener.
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
        // Ready means loaded ad info, a context and both listeners are present; the container is
        // checked separately in show().
        return this.adInfoDTO != null &&
                this.chipContext != null &&
                this.adListener != null &&
                this.nativeAdListener != null;
    }

    /**
     * Sets the {@link NativeAdListener}.
     *
     * @param listener The native ad listener.
     */
    public void setNativeAdListener(NativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    /**
     * Sets the slot id.
     *
     * @param slotId The slot id string.
     */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setStyleView(int _styleView) {
        this.styleView = _styleView;
    }

    /**
     * Shows the ad in the ad view container.
     *
     * @return true, if the ad is shown.
     */
    @Override
    public boolean show() {
        if (!read()) {
            return false;
        }
        if (this.chipContainer == null) {
            return false;
        }
        // Any previous view is detached and dropped first, so each show adds exactly one fresh
        // view to the container.
        if (this.nativeAdView != null) {
            this.chipContainer.removeView(this.nativeAdView.currently());
            this.nativeAdView = null;
        }
        this.nativeAdView = this.buildNativeAdView();
        if (this.nativeAdView == null) {
            return false;
        }
        this.chipContainer.addView(this.nativeAdView.currently());
        LogUtils.d(this.chipContext, "Show native ad.");
        // Show notification goes through the super listener, which passes it on to
        // nativeAdListener.onAdShow.
        this.superAdListener.shows();
        return true;
    }
}
