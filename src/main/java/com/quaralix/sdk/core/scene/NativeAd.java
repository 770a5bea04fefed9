package com.quaralix.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.CommonAd;

import java.util.List;
import java.util.Map;

/**
 * 原生广告：素材信息、下载应用信息与交互视图注册
 */
public interface NativeAd extends CommonAd<NativeInteractionListener> {
    int getAdStyle();

    int getAdLogoResource();

    int getInteractionType();

    String getTitle();

    String getDescription();

    String getButtonText();

    String getSource();

    String getImageUrl();

    List<String> getImageUrlList();

    String getVideoUrl();

    long getVideoDuration();

    String getProductName();

    String getProductIconUrl();

    String getProductDeveloper();

    String getProductVersionName();

    int getProductVersionCode();

    long getProductFileSize();

    String getProductIcpText();

    String getProductIcpUrl();

    String getProductPermissionText();

    String getProductPermissionUrl();

    String getProductFunctionText();

    String getProductFunctionUrl();

    String getProductPrivacyText();

    String getProductPrivacyUrl();

    Map<String, Object> getMediaExtraInfo();

    View getAdvanceView(Context context, ViewGroup parent);

    void registerViewForInteraction(ViewGroup parent, NativeViewProvider viewProvider);

    void destroy();

    void pause();

    void resume();
}
