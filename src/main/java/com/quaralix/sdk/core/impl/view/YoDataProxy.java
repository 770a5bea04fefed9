package com.quaralix.sdk.core.impl.view;

import com.quaralix.sdk.multi.pack.R;

import android.view.ViewGroup;

import android.os.Bundle;
import com.quaralix.sdk.AdEventListener;
import com.quaralix.sdk.AdViewHandler;
import com.quaralix.sdk.Releasable;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import java.util.List;

/**
 * 广告数据与事件的代理：页面与视图通过它读取素材、上报展示点击等事件
 */
public abstract class YoDataProxy {
    public abstract void removeActionCallback(AdEventListener callback);
    public abstract void addActionCallback(AdEventListener callback);
    public void removeAdRuntimeTask(Releasable releasable) {
    }
    public void addAdRuntimeTask(Releasable releasable) {
    }
    public void notifyClose() {
    }
    public abstract void notifyShow();
    public void notifyShowFailure(int result, String message) {
    }
    public abstract void notifyVideoComplete();
    public abstract void notifyVideoError(int result, String message);
    public abstract void notifyVideoProgress(int position, int duration);
    public abstract void notifyRewardVerify(boolean result, Bundle extras);
    public abstract void notifyVideoStart();
    public abstract void notifyVideoSkip();
    public abstract void notifyTimeOver();
    public abstract void notifyClick(int type, float x, float y, Bundle extras);
    public void notifyInstallStart() {
    }
    public abstract void notifyInstallSuccess();
    public abstract void notifyInstallFailure();
    public abstract void notifyDownloadStart(int id, String path);
    public abstract void notifyDownloadProgress(int current, int total);
    public abstract void notifyDownloadPause();
    public void notifyDownloadCancel() {
    }
    public abstract void notifyDownloadError(int result, String message);
    public abstract void notifyDownloadComplete();
    public abstract void notifyDeeplinkStart();
    public abstract void notifyDeeplinkSuccess();
    public abstract void notifyDeeplinkFailure(int result);
    public void notifyActiveSuccess() {
    }
    public void notifyAppEnterBackground() {
    }
    public void notifyAppEnterForeground(long time) {
    }
    public abstract void notifyDeeplinkIntervalTime(long time);
    public void notifyWebLoaded() {
    }
    public void notifyBidResult(boolean result, String info, int bidPrice, int lossCode) {
    }
    public abstract int getAdType();
    public abstract String getProductIcpText();
    public abstract String getProductIcpUrl();
    public abstract int getInteractionType();
    public abstract int getInteractionLimitCount();
    public abstract double getSensitivity();
    public abstract int getTouchRate();
    public abstract int getCloseType();
    public abstract long getSkipDealy();
    public abstract int getPlayDuration();
    public abstract long getClickDelay();
    public abstract String getButtonText();
    public abstract long getTargetDeepLinkCheckTime();
    public abstract int getNotificationType();
    public abstract String getTargetLandPageUrl();
    public abstract int getTargetLandType();
    public abstract String getTargetDeepLink();
    public abstract String getTargetQuickLink();
    public abstract int getTargetDownloadType();
    public abstract int getTargetDownloadLocalType();
    public abstract int getTargetType();
    public abstract String getProductFunctionUrl();
    public abstract String getProductIconUrl();
    public abstract String getTitle();
    public abstract String getDescription();
    public abstract String getProductPackageName();
    public abstract String getProductDownloadUrl();
    public abstract String getProductVersionName();
    public abstract String getProductPermissionUrl();
    public abstract String getProductFunctionText();
    public abstract long getProductFileSize();
    public abstract String getProductPermissionText();
    public abstract String getProductName();
    public abstract int getProductVersionCode();
    public abstract String getProductDeveloper();
    public abstract String getProductPrivacyText();
    public abstract String getProductPrivacyUrl();
    public abstract String getWechatAppId();
    public abstract String getWechatPath();
    public abstract String getWechatSourceId();
    public abstract String getWechatExtData();
    public abstract int getCompleteType();
    public abstract String getImageUrl();
    public abstract String getVideoUrl();
    public abstract int getAdStyle();
    public abstract int getDownloadTaskId();
    public abstract int getDownloadProgress();
    public abstract String getDownloadFilePath();
    public abstract boolean hasNotifyShowResult();
    public abstract boolean isNeedRewardRetainType();
    public abstract boolean isCanSkipDeepLink();
    public abstract String getSessionId();
    public abstract int getAdNativeStyle();
    public abstract int getSlidePx();
    public abstract List<AdViewHandler> getMotionList();
    public abstract int getShowVerifyType();
    public abstract int getJumpType();
    public abstract int getClickScope();
    public abstract int getMaterialRetainType();
    public abstract String getDurationTipText();
    public abstract String getRewardRemainText();
    public abstract int getMaterialType();
    public abstract YoMediaPlayer getMediaPlayer();
    /**
     * The ad mark shown in a corner of the ad: the SDK's logo.
     */
    public int getAdLogoResource() {
        return R.mipmap.yo_logo;
    }
}
