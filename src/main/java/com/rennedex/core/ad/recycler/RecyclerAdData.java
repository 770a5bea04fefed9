package com.rennedex.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;

import java.util.List;
import java.util.Map;

/**
 * 一条信息流广告：素材、模板视图的渲染、视频控制、视图绑定与回调
 */
public interface RecyclerAdData {
    int getWidth();

    int getHeight();

    int getAdPatternType();

    int getInteractionType();

    boolean isNativeExpress();

    View getExpressView();

    View getAdView();

    String getFrom();

    String getFromId();

    String getPlatform();

    String getPlatFormEcpm();

    String getTitle();

    String getDesc();

    void render(Activity activity);

    String getIconTitle();

    String getIconUrl();

    String getFromLogo();

    Bitmap getFromLogoBitmap();

    long getDuration();

    View getMediaView();

    String getActionText();

    String getVideoCover();

    String getVideoUrl();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void startVideo();

    void mute();

    void unmute();

    void replay();

    void destroy();

    boolean isAdValid();

    SdkAdInfo getData();

    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);

    FeedExpressAdInteractionListener getExpressAdInteractionListener();

    FeedInteractionListener getNativeAdInteractionListener();

    void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener);

    MsCustomVideo getCustomVideo();

    String getPackageName();

    String getContent();

    String getDeveloper();

    String getAppVersion();

    String getPrivacyAgreement();

    String getAppIntroUrl();

    String getAppIntro();

    String getAppPremissionUrl();

    List<MgmsAdInfo.PermissionBean> getAppPermissionList();

    String[] getImgUrls();

    String getAppSize();

    String getAppName();

    void bindAdToView(Context context, ViewGroup group, List<View> clickView, RecylcerAdInteractionListener listener);

    void bindAdToView(Context context, ViewGroup group, List<View> clickView, FeedInteractionListener listener);

    void setNativeMediaListener(NativeAdMediaListener listener);

    void setExpressMediaListener(ExpressMediaListener listener);

    void bindMediaView(ViewGroup group, RecyclerAdMediaListener listener);
}
