/*
 * Drives full-screen interstitial ads. Each successful load stores the ad, posts a request event,
 * bumps a persisted request counter and refreshes a persisted gap value, then shows the ad at once
 * if it is ready. The private SharedPreferences file "gap" holds the counter, the gap and an
 * expiry time, so they persist across instances and launches. When an ad closes, showFlag decides
 * from count and gap whether to call mkInterstitialAd.load() again, so a close can chain into a
 * new load and show.
 */
package com.evlavio.main.tn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evlavio.main.BaseFunction;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.Global;

public class InterstitialAdListener implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public MKInterstitialAd mkInterstitialAd;
    /**
     * Static, so the latest loaded ad is shared; the show, click, close and completion callbacks
     * all read their eCPM info back from it.
     */
    public static TTFullScreenVideoAd tbInterstitialAd;
    public Activity activity;
    /**
     * Overwritten from preferences by addCount on each load, so the initial 2 only matters if
     * showFlag runs before any load.
     */
    public Integer count = 2;//插屏请求计数
    public Integer gap = 0;//控制插屏展示次数
    public SharedPreferences sharedPreferences;

    public InterstitialAdListener(MKInterstitialAd mkInterstitialAd, Activity activity) {
        this.mkInterstitialAd = mkInterstitialAd;
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("gap", Context.MODE_PRIVATE);
    }

    public void onInterstitialAdShow(MKAdInfo adInfo) {
    }

    public void onInterstitialAdDismiss(MKAdInfo adInfo) {
    }

    public void onInterstitialAdClick(MKAdInfo adInfo) {
    }

    public void onInterstitialAdEnd(MKAdInfo adInfo) {
    }

    private void addCount() {
        // Reads the stored count (1 when absent), increments it and writes it back synchronously
        // with commit, so the first load ever stores 2.
        count = sharedPreferences.getInt(DeviceUtils.windmillCpCount, 1);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        count++;
        editor.putInt(DeviceUtils.windmillCpCount, count);
        editor.commit();// 提交
    }

    private void initCpRequest(String placementId) {
        String url_open = DeviceUtils.getCpRequest();
        BaseFunction.post(url_open, placementId);
        initGap();
    }

    private void initCpShow(String placementId) {
        String url_open = DeviceUtils.getCpShow();
        BaseFunction.post(url_open, placementId);
    }

    public void onInterstitialAdLoadFail(MKError error, String placement) {
    }

    public void onInterstitialAdLoad(String ad) {
    }

    public Boolean showFlag() {
        // With gap 0 no reload is requested; otherwise this is true when count is a multiple of
        // gap + 1, e.g. gap 2 gives true at counts 3, 6, 9.
        if (gap == 0) {
            return false;
        }
        if (count % (gap + 1) == 0) {
            return true;
        }
        return false;
    }

    private void initGap() {
        addCount();
        // A missing expiry reads as 0, so the first call always requests a gap refresh; later
        // calls skip the request until the stored expiry time has passed.
        Long expire = sharedPreferences.getLong(DeviceUtils.windmillCpExpire, 0L);
        if (System.currentTimeMillis() > expire) {
            String url_open = DeviceUtils.getCpGap() + Global.aid;
            BaseFunction.get(url_open, sharedPreferences);
        }
        gap = sharedPreferences.getInt(DeviceUtils.windmillCpGap, 0);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        tbInterstitialAd = ad;
        {
            String PLACEMENT_ID = Global.interstitialPlacementId;
            initCpRequest(PLACEMENT_ID);
            onInterstitialAdLoad(PLACEMENT_ID);
        }

        // The ad is shown immediately on load only when the mediation manager reports ready;
        // otherwise it stays stored with no interaction listener attached.
        if (tbInterstitialAd != null) {
            if (tbInterstitialAd.getMediationManager().isReady()) {
                tbInterstitialAd.setFullScreenVideoAdInteractionListener(this);
                tbInterstitialAd.showFullScreenVideoAd(activity);
            }
        }
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    /*广告关闭时*/
    @Override
    public void onAdClose() {
        if (showFlag()) {
            mkInterstitialAd.load();
        }
        onInterstitialAdDismiss(new MKAdInfo(tbInterstitialAd.getMediationManager().getShowEcpm(), Global.interstitialPlacementId));
    }

    /*广告出现时*/
    @Override
    public void onAdShow() {
        initCpShow(Global.interstitialPlacementId);
        onInterstitialAdShow(new MKAdInfo(tbInterstitialAd.getMediationManager().getShowEcpm(), Global.interstitialPlacementId));
    }

    @Override
    public void onAdVideoBarClick() {
        String PLACEMENT_ID = Global.interstitialPlacementId;
        onInterstitialAdClick(new MKAdInfo(tbInterstitialAd.getMediationManager().getShowEcpm(), PLACEMENT_ID));
    }

    //跳过播放
    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        onInterstitialAdEnd(new MKAdInfo(tbInterstitialAd.getMediationManager().getShowEcpm(), Global.interstitialPlacementId));
    }

    //加载错误时触发
    @Override
    public void onError(int errorCode, String msg) {
        String PLACEMENT_ID = Global.interstitialPlacementId;
        MKError error = new MKError(errorCode + "", msg);
        Functions.collectError(error, PLACEMENT_ID, "onInterstitialAdLoadFail", 2);
        onInterstitialAdLoadFail(error, PLACEMENT_ID);
    }
}
