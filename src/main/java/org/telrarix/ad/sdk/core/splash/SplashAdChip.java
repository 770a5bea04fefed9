package org.telrarix.ad.sdk.core.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.telrarix.AdCore;
import org.telrarix.AdRequester;
import org.telrarix.ChipAdListener;
import org.telrarix.ClickTask;
import org.telrarix.StatisticsChip;
import org.telrarix.SplashAdView;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * Loads one splash ad for a slot and shows it as a SplashAdView in the given container.
 */
public class SplashAdChip implements BaseAd {
    private static final String TAG = "SplashAdChip";

    private AdInfoDTO adInfoDTO;
    private AdCore adCore;
    private String slotId;
    private final Handler chipHandler = new Handler(Looper.getMainLooper());
    private SplashAdView splashAdView;
    Context chipContext;
    ViewGroup chipContainer;
    AdListener adListener = AdListener.INSTANCE;
    NativeAdListener splashAdListener = NativeAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    private SuperAdListener buildSuperAdListener() {
        return new ChipAdListener(this.chipContext, this.adCore, this.adInfoDTO) {
            @Override
            public void clicks() {
                super.clicks();
                new ClickTask(adCore, adInfoDTO, this).click(chipContext);
                splashAdListener.onAdClick();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                chipHandler.post(SplashAdChip.this::destroy);
                splashAdListener.onAdClose();
            }

            @Override
            public void shows() {
                super.shows();
                splashAdListener.onAdShow();
            }

            @Override
            public void skipped() {
                super.skipped();
                splashAdListener.onAdSkipped();
            }
        };
    }

    public void initAd(Context context, ViewGroup container, AdListener listener, NativeAdListener splashListener) {
        this.chipContext = context;
        this.chipContainer = container;
        this.adListener = listener;
        this.splashAdListener = splashListener;
    }

    public void setContainer(ViewGroup container) {
        this.chipContainer = container;
    }

    @Override
    public boolean load() {
        AdRequester.instance.requestAds(this.slotId, ads -> {
            LogUtils.d(TAG, this.slotId);
            if (ads.getAdInfo() == null) {
                this.adListener.onError(501, "加载失败!");
            } else if (ads.getAdInfo().isEmpty()) {
                this.adListener.onError(502, "加载对象不存!");
            } else {
                this.adInfoDTO = ads.getAdInfo().get(0);
                this.superAdListener = buildSuperAdListener();
                this.adListener.onSuccess(AdInfoUtils.info(this.adInfoDTO));
            }
        }, (code, message) -> this.adListener.onError(code, message));
        return true;
    }

    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    @Override
    public boolean read() {
        return this.adInfoDTO != null && this.chipContext != null;
    }

    @Override
    public boolean show() {
        if (!read() || this.chipContainer == null) {
            return false;
        }
        this.splashAdView = new SplashAdView(this.chipContext, this.superAdListener, this.adInfoDTO, this.chipHandler);
        this.chipContainer.removeAllViews();
        this.chipContainer.addView(this.splashAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.superAdListener.shows();
        return true;
    }

    @Override
    public void destroy() {
        if (this.chipContainer != null && this.splashAdView != null) {
            this.chipContainer.removeView(this.splashAdView);
        }
        this.splashAdView = null;
        this.adInfoDTO = null;
    }

    @Override
    public void postBidWin(long secondPrice, long otherDemandFloor) {
        StatisticsChip.INSTANCE.reportWinNotice(this.chipContext, this.adCore, this.adInfoDTO);
    }

    @Override
    public void postBidLoss(long reason, String status) {
        StatisticsChip.INSTANCE.reportFailNotice(this.chipContext, this.adCore, this.adInfoDTO);
    }
}
