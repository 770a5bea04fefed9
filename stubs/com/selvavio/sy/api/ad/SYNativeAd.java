/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface SYNativeAd {
    int getEcpm();

    boolean isValid();

    void notifyBidWin(com.selvavio.sy.api.AdBidWinInfo info);

    void notifyBidLoss(com.selvavio.sy.api.AdBidLossInfo info);

    void destroy();

    int getTemplateType();

    String getTitle();

    String getDescription();

    String getAdIcon();

    List<Image> getImageList();

    CustomVideo getCustomVideo();

    ComplianceInfo getComplianceInfo();

    View getVideoView(Context context);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setVideoListener(AdVideoListener listener);

    void setDownloadListener(SYDownloadListener listener);

    interface Image {
        String getUrl();

        int getWidth();

        int getHeight();
    }

    interface CustomVideo {
        String getVideoUrl();
    }

    interface ComplianceInfo {
        String getAppName();

        String getAppPkgName();

        String getAppVersion();

        String getDescUrl();

        String getPrivacyUrl();

        String getPermissionUrl();

        String getDeveloper();
    }

    interface AdInteractionListener {
        void onAdShow(SYNativeAd ad);

        void onAdClicked(SYNativeAd ad);
    }

    interface AdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoError();
    }
}
