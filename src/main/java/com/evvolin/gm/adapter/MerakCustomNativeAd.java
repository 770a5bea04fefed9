/*
 * Wraps one self-rendered native ad from the ad SDK as a mediation custom native ad, so the
 * mediation layer can lay out the ad itself. The constructor copies the ad's text, image, icon,
 * creative mode and, for download ads, app details into the mediation base class. Later,
 * registerView hands the host's views to the SDK ad, forwards its clicks and exposures as
 * callAdClick and callAdShow, and places the SDK media view in the binder's media container.
 * getMediaView and getNativeCustomVideoReporter relay video playback events in each direction.
 * receiveBidResult, isReadyCondition and onDestroy pass bid outcome, expiry and teardown on to the
 * same wrapped ad.
 */
package com.evvolin.gm.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXImage;
import com.evvolin.ssp.open.nativee.UBiXNativeInteractionListener;
import com.evvolin.ssp.open.nativee.UBiXNativeVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerakCustomNativeAd extends MediationCustomNativeAd {

    /**
     * Set once in the constructor and read by every override below; most of them return a
     * base-class default when it is null.
     */
    private NativeAd nativeAd;

    /**
     * The loader passes isClientBidding as true only for bidding type 1; only then is the SDK
     * price published as the bidding price.
     */
    public MerakCustomNativeAd(boolean isClientBidding, NativeAd nativeAd) {
        super();
        this.nativeAd = nativeAd;
        setExpressAd(false);
        if (isClientBidding) {
            setBiddingPrice(nativeAd.getPrice());
        }
        setTitle(nativeAd.getTitle());
        setDescription(nativeAd.getDesc());
        // Only the first image is exposed, even for image-group creatives: a three-image list
        // yields an image list holding one URL, plus that image's width and height. When the list
        // is null or empty, the single image URL getter is used instead and no width or height is
        // set.
        List<UBiXImage> imageList = nativeAd.getImageList();
        List<String> imageUrlList = new ArrayList<>();
        if (imageList != null && !imageList.isEmpty()) {
            setImageUrl(imageList.get(0).getUrl());
            setImageWidth(imageList.get(0).getWidth());
            setImageHeight(imageList.get(0).getHeight());
            imageUrlList.add(imageList.get(0).getUrl());
        } else {
            setImageUrl(nativeAd.getImageUrl());
            imageUrlList.add(nativeAd.getImageUrl());
        }
        setImageList(imageUrlList);

        setActionText(nativeAd.getActionButtonText());
        setSource(nativeAd.getAdSource());
        setIconUrl(nativeAd.getAppIcon());
        // Map the creative type to the mediation image mode: 3 = large image, 4 = image group, 5 = video
        int imageMode = 3;
        // A creative type other than 1, 2 or 3 keeps the default mode 3. For video, the cover URL
        // overwrites the image URL only when a customize video exists; otherwise the image URL
        // chosen above stays.
        switch (nativeAd.getCreativeType()) {
            case 1:
                imageMode = 3;
                break;
            case 2:
                imageMode = 4;
                break;
            case 3:
                imageMode = 5;
                if (nativeAd.getCustomizeVideo() != null) {
                    setImageUrl(nativeAd.getCustomizeVideo().getCoverUrl());
                }
                break;
        }
        setAdImageMode(imageMode);
        // App details are attached only to download ads, and the extra map carries the ICP number
        // and suitable age under the keys "ICP" and "AGE".
        if (nativeAd.isDownloadAd()) {
            MediationNativeAdAppInfo appInfo = new MediationNativeAdAppInfo();
            appInfo.setAppName(nativeAd.getAppName());
            appInfo.setAuthorName(nativeAd.getAppPublisher());
            appInfo.setVersionName(nativeAd.getAppVersion());
            appInfo.setPackageSizeBytes(nativeAd.getAppDownloadSize());
            appInfo.setPrivacyAgreement(nativeAd.getAppPrivacyLink());
            appInfo.setPermissionsUrl(nativeAd.getAppPermissionLink());
            appInfo.setFunctionDescUrl(nativeAd.getAppIntroduceLink());
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("ICP", nativeAd.getAppICPNumber());
            extraInfo.put("AGE", nativeAd.getAppSuitableAge());
            appInfo.setAppInfoExtra(extraInfo);
            setNativeAdAppInfo(appInfo);
        }
        // 4 = download, 2 = browser
        setInteractionType(nativeAd.isDownloadAd() ? 4 : 2);

    }


    /**
     * No dislike option is offered for this ad.
     */
    @Override
    public boolean hasDislike() {
        return false;
    }

    /**
     * Defers to the base class; this wrapper never sets a video URL itself, so a host-played video
     * URL comes through getNativeCustomVideoReporter instead.
     */
    @Override
    public String getVideoUrl() {
        return super.getVideoUrl();
    }

    /**
     * Returns the same view as getMediaView, so asking for the video view also installs the video
     * listener.
     */
    @Override
    public View getVideoView() {
        return getMediaView();
    }

    /**
     * Each call installs a fresh video listener on the SDK ad before returning its media view, so
     * the SDK's start, pause, resume, complete, error and progress events reach the mediation
     * callVideo methods. Returns null when there is no wrapped ad.
     */
    public View getMediaView() {
        if (nativeAd != null) {
            nativeAd.setVideoListener(new UBiXNativeVideoListener() {
                @Override
                public void onVideoStart() {
                    callVideoStart();
                }

                @Override
                public void onVideoPause() {
                    callVideoPause();
                }

                @Override
                public void onVideoResume() {
                    callVideoResume();
                }

                @Override
                public void onVideoComplete() {
                    callVideoCompleted();
                }

                @Override
                public void onVideoError(AdError adError) {
                    callVideoError(adError.getErrorCode(), adError.getErrorMessage());
                }

                @Override
                public void onVideoProgressUpdate(long current, long duration) {
                    callVideoProgressUpdate(current, duration);
                }
            });
            return nativeAd.getMediaView();
        }
        return null;
    }

    /**
     * When the SDK ad has a customize video, which the host plays itself, mediation reports are
     * mapped onto the SDK's: auto start counts as start, break counts as pause, and start errors
     * and errors both become reportVideoError. The positions and error codes passed in are
     * dropped. Without one, the base reporter is returned.
     */
    @Override
    public TTFeedAd.CustomizeVideo getNativeCustomVideoReporter() {
        if (nativeAd != null && nativeAd.getCustomizeVideo() != null) {
            return new TTFeedAd.CustomizeVideo() {
                @Override
                public String getVideoUrl() {
                    // Looked up on each call rather than cached, so every report goes to the
                    // customize video the SDK ad returns at that moment.
                    return nativeAd.getCustomizeVideo().getVideoUrl();
                }

                @Override
                public void reportVideoStart() {
                    nativeAd.getCustomizeVideo().reportVideoStart();
                }

                @Override
                public void reportVideoAutoStart() {
                    nativeAd.getCustomizeVideo().reportVideoStart();
                }

                @Override
                public void reportVideoStartError(int code, int extra) {
                    nativeAd.getCustomizeVideo().reportVideoError();
                }

                @Override
                public void reportVideoPause(long loc) {
                    nativeAd.getCustomizeVideo().reportVideoPause();
                }

                @Override
                public void reportVideoBreak(long loc) {
                    nativeAd.getCustomizeVideo().reportVideoPause();
                }

                @Override
                public void reportVideoContinue(long loc) {
                    nativeAd.getCustomizeVideo().reportVideoResume();
                }

                @Override
                public void reportVideoFinish() {
                    nativeAd.getCustomizeVideo().reportVideoComplete();
                }

                @Override
                public void reportVideoError(long loc, int code, int extra) {
                    nativeAd.getCustomizeVideo().reportVideoError();
                }
            };
        }
        return super.getNativeCustomVideoReporter();
    }

    /**
     * Base cleanup runs first, then the SDK ad is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * On a win, the win price is truncated to a long before the notice, so 123.9 is sent as 123.
     * On a loss, MerakCustomUtil builds the loss info from the same three arguments. Any Throwable
     * is printed rather than thrown back into the mediation bidding callback.
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> adNetworkInfo) {
        super.receiveBidResult(isWin, winPrice, loseReason, adNetworkInfo);
        Log.i(getClass().getName(), "receiveBidResult b= " + isWin + ";v=" + winPrice + ";i=" + loseReason);
        try {
            if (isWin) {
                if (nativeAd != null) {
                    nativeAd.winNotice((long) winPrice);
                }
            } else {
                if (nativeAd != null) {
                    nativeAd.lossNotice(MerakCustomUtil.getLossInfo(winPrice, loseReason, adNetworkInfo));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * An ad that reports itself invalid is marked expired; with no ad the base rule applies.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (nativeAd != null) {
            return nativeAd.isValid() ?
                    MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return super.isReadyCondition();
    }

    /**
     * Click, creative and non-creative views are merged, in that order, into one list that the SDK
     * treats as clickable, so the three kinds behave alike here. Null or empty lists are skipped.
     */
    @Override
    public void registerView(Activity context, ViewGroup container, List<View> clickViewList, List<View> creativeViewList, List<View> notCreativeViewList, MediationViewBinder viewBinder) {
        super.registerView(context, container, clickViewList, creativeViewList, notCreativeViewList, viewBinder);
        List<View> clickList = new ArrayList<>();
        if (clickViewList != null && !clickViewList.isEmpty()) {
            clickList.addAll(clickViewList);
        }
        if (creativeViewList != null && !creativeViewList.isEmpty()) {
            clickList.addAll(creativeViewList);
        }
        if (notCreativeViewList != null && !notCreativeViewList.isEmpty()) {
            clickList.addAll(notCreativeViewList);
        }
        // Clicks and exposures are forwarded to mediation; expose failures are only logged and
        // close events are ignored.
        nativeAd.registerViews(container, clickList, null, new UBiXNativeInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                Log.i(getClass().getName(), "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdExposed() {
                Log.i(getClass().getName(), "onAdExposed");
                callAdShow();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                Log.i(getClass().getName(), "onAdExposeFailed " + adError.getErrorMessage());
            }

            @Override
            public void onAdClosed() {

            }
        });

        // Runs only when the host is not playing the video itself and a binder is given. The media
        // view must be detached from any earlier parent before addView, which throws for a view
        // that already has one. It is added at -1 (match parent) width and -2 (wrap content)
        // height.
        if (!isUseCustomVideo() && viewBinder != null) {
            FrameLayout mediaLayout = container.findViewById(viewBinder.mediaViewId);
            if (nativeAd != null && mediaLayout != null) {
                View mediaView = getMediaView();
                // Returning here leaves the click registration above in place and only skips the
                // media container.
                if (mediaView == null) {
                    return;
                }
                removeSelfFromParent(mediaView);
                mediaLayout.removeAllViews();
                mediaLayout.addView(mediaView, -1, -2);
            }
        }
    }

    /**
     * Detaches a view from its parent ViewGroup, if any; any exception is printed, not thrown.
     */
    public void removeSelfFromParent(View view) {
        if (view != null) {
            try {
                ViewParent viewParent = view.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
