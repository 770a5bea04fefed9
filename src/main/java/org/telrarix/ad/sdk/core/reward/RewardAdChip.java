package org.telrarix.ad.sdk.core.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telrarix.AdCore;
import org.telrarix.AdRequester;
import org.telrarix.ChipAdListener;
import org.telrarix.ClickTask;
import org.telrarix.StatisticsChip;
import org.telrarix.RewardVideoDialog;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * Loads one reward video for a slot and shows it in a RewardVideoDialog.
 */
public class RewardAdChip implements BaseAd {
    private static final String TAG = "RewardAdChip";

    private AdInfoDTO adInfoDTO;
    private AdCore adCore;
    private String slotId;
    private final Handler chipHandler = new Handler(Looper.getMainLooper());
    private RewardVideoDialog rewardDialog;
    Context chipContext;
    AdListener adListener = AdListener.INSTANCE;
    RewardAdListener rewardAdListener = RewardAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    private SuperAdListener buildSuperAdListener() {
        return new ChipAdListener(this.chipContext, this.adCore, this.adInfoDTO) {
            @Override
            public void clicks() {
                super.clicks();
                new ClickTask(adCore, adInfoDTO, this).click(chipContext);
                rewardAdListener.onAdClick();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                chipHandler.post(RewardAdChip.this::destroy);
                rewardAdListener.onAdClose();
            }

            @Override
            public void shows() {
                super.shows();
                rewardAdListener.onAdShow();
            }

            @Override
            public void skipped() {
                super.skipped();
                rewardAdListener.onAdSkipped();
            }

            @Override
            public void reward() {
                rewardAdListener.onEndPlay();
                rewardAdListener.onRewardArrived(0);
            }

            @Override
            public void startPlay() {
                rewardAdListener.onStartPlay();
            }
        };
    }

    public void initAd(Context context, AdListener listener, RewardAdListener rewardListener) {
        this.chipContext = context;
        this.adListener = listener;
        this.rewardAdListener = rewardListener;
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
        if (!read()) {
            return false;
        }
        this.rewardDialog = new RewardVideoDialog(this.chipContext, this.superAdListener, this.chipHandler, this.adInfoDTO);
        this.rewardDialog.show();
        this.superAdListener.shows();
        return true;
    }

    @Override
    public void destroy() {
        if (this.rewardDialog != null && this.rewardDialog.isShowing()) {
            this.rewardDialog.dismiss();
        }
        this.rewardDialog = null;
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
