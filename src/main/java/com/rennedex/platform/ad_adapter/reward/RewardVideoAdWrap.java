/*
 * Turns a NativeAd slot into a reward-video ad. loadAd checks that the slot has image URLs, builds
 * a RewardMediaCallback, and bindAd wraps the slot in a NativeAdData backed by a NormalMediaView.
 * With auto-render on, renderAd loads the optional H5 page and then either prepares the video
 * (pattern type 2) or downloads the images, reporting both outcomes to a RenderLock and stage
 * events to EventLogger. The inner videoAdListener is the hub: it stores the loaded RewardVideoAd,
 * marks the ad rendered once it is ready, and relays load, cache, render and failure events to
 * ownListener. The rendered flag picks the last onAdFail argument, 1 after render and 0 before.
 */
package com.rennedex.platform.ad_adapter.reward;

import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.rennedex.ad.nativ.BaseNativeAdData;
import com.rennedex.ad.nativ.NormalMediaView;
import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.ad.nativ.PreparedStartPlayListener;
import com.rennedex.core.ad.BaseFullScreenVideoAdLoader;
import com.rennedex.core.ad.reward.RewardAdLoadListener;
import com.rennedex.core.ad.reward.RewardVideoAd;
import com.rennedex.core.ad.reward.RewardVideoAdListener;
import com.rennedex.core.ad.reward.RewardVideoCommonLoader;
import com.rennedex.core.domain.HttpResponse;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.loader.AdPlatformError;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.router.log.bean.TypeMsg;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.AdImageUtils;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.AdManager;
import com.rennedex.core.utils.AdUrlHelper;
import com.rennedex.core.utils.HttpCallback;
import com.rennedex.core.webview.PageFinishedListener;
import com.rennedex.core.webview.WebUtils;
import com.rennedex.core.webview.AdWebView;
import com.rennedex.platform.ad_adapter.AdAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class RewardVideoAdWrap extends AdAdapter<NativeAd, RewardVideoCommonLoader, RewardAdLoadListener<RewardVideoAd>> {

    /**
     * bindAd appends each NativeAdData it builds, and the same list object is handed to the
     * callback via setAdList. The shown code only appends, and destroy releases every entry.
     */
    public final ArrayList<BaseNativeAdData> nativeAds = new ArrayList<>();
    /**
     * Set only in onAdLoaded, so any callback relayed before that passes null to ownListener.
     */
    public RewardVideoAd rewardAd;
    public RewardVideoAdListener videoAdListener = new RewardVideoAdListener() {
        @Override
        public void onAdLoaded(RewardVideoAd rewardContentAd) {
            rewardAd = rewardContentAd;
            if (ownListener != null) {
                ownListener.onLoadSuccess(rewardAd);
            }
        }

        @Override
        public void onVideoCached(RewardVideoAd rewardVideoAd) {
            // Passes the stored rewardAd field rather than the argument, so ownListener sees
            // whatever onAdLoaded last stored.
            if (ownListener != null) {
                ownListener.onVideoLoaded(rewardAd);
            }
        }

        @Override
        public void onReward(Map<String, Object> extra) {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdReady(RewardVideoAd rewardVideoAd) {
            // Set before notifying, so any later failure is reported with stage 1 instead of 0.
            rendered = true;
            if (ownListener != null) {
                ownListener.onRenderSuccess(rewardAd);
            }
        }

        @Override
        public void onAdError() {
            if (ownListener != null) {
                // For example, an error arriving before onAdReady yields onAdFail(rewardAd, 200002
                // "render error", 0), and one arriving after it yields the same call with 1.
                if (rendered) {
                    ownListener.onAdFail(rewardAd, new AdError(200002, "render error"), 1);
                } else {
                    ownListener.onAdFail(rewardAd, new AdError(200002, "render error"), 0);
                }
            }
        }

        @Override
        public void onAdPlatformError(AdPlatformError error) {
        }

        @Override
        public void onAdRenderFail(String data, int type) {
            if (ownListener != null) {
                if (rendered) {
                    // A null or empty data string falls back to the message "render error".
                    ownListener.onAdFail(rewardAd, new AdError(200002, TextUtils.isEmpty(data) ? "render error" : data), 1);
                } else {
                    ownListener.onAdFail(rewardAd, new AdError(200002, TextUtils.isEmpty(data) ? "render error" : data), 0);
                }
            }
        }

    };
    public MgmsRewardOwnListener ownListener;
    public boolean rendered;
    public RewardMediaCallback loadCallback;
    public NativeAdData nativeAdData;

    public RewardVideoAdWrap(@NonNull RewardVideoCommonLoader adLoader, @NonNull NativeAd ad) {
        super(adLoader, ad);
    }

    @Override
    public void destroy() {
        // An exception thrown by any release call is caught and printed instead of propagating out
        // of destroy.
        try {
            if (nativeAds != null) {
                for (int i = 0; i < nativeAds.size(); i++) {
                    nativeAds.get(i).release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd() {
        try {
            // The slot must be non-null and carry at least one image URL, even for video ads.
            // Otherwise onLoadFail gets AD_DATA_ERROR and nothing is bound.
            if (adSlot == null || ((NativeAd) adSlot).getImageUrls() == null || adSlot.getImageUrls().length == 0) {
                LogUtil.i("MeishuRewardVideoAdWrap", "");
                if (ownListener != null) {
                    ownListener.onLoadFail(new AdError(ErrorCode.AD_DATA_ERROR, ""));
                }
                return;
            }

            // The callback is kept in loadCallback and receives this wrapper, videoAdListener and
            // the slot.
            loadCallback = new RewardMediaCallback(this, videoAdListener, (NativeAd) adSlot) {

            };
            // Needs the loader to be a BaseFullScreenVideoAdLoader. Any throwable here, including
            // a failed cast, is caught and printed.
            bindAd((NativeAd) adSlot, loadCallback, (BaseFullScreenVideoAdLoader) getAdLoader());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void bindAd(NativeAd nativeAd, RewardMediaCallback nativeBindAdImpl, BaseFullScreenVideoAdLoader videoAdLoader) {
        try {
            // Guarded separately so that a failure reading the error URL does not stop the binding
            // below.
            errorUrl = nativeAd.getErrorUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NormalMediaView videoView = new NormalMediaView(new ContextWrapper(context));

        NativeAdData adData = new NativeAdData(nativeAd);
        adData.title = nativeAd.title;
        adData.desc = nativeAd.desc;
        adData.adPatternType = nativeAd.getAdPatternType();
        adData.iconUrl = nativeAd.iconUrl;
        adData.imageUrls = nativeAd.getImageUrls();
        adData.mediaView = videoView;
        // Copies the loader's mute setting into the ad data. renderAd reads the same setting again
        // to mute the view.
        NativeAdData.setVideoMute(adData, videoAdLoader.getVideoIsMute());

        nativeAd.getCid();
        nativeAdData = adData;
        nativeAds.add(adData);
        nativeBindAdImpl.setAdList(nativeAds);
        // Registers the slot's hashCode as a string id with the loader, so a hash of 12345 becomes
        // "12345".
        videoAdLoader.addRewardMediaViewLocalId(nativeAd.hashCode() + "");

        // Without auto-render the ad is bound but no media or page is loaded here. renderAd is
        // public, so it can be called later with these same objects.
        if (isAutoRender()) {
            renderAd(nativeAd, nativeBindAdImpl, videoAdLoader, adData, videoView);
        }
    }

    public final void renderAd(final NativeAd nativeAd, final RewardMediaCallback nativeBindAdImpl,
            BaseFullScreenVideoAdLoader videoAdLoader, NativeAdData adData, final NormalMediaView videoView) {

        startTime = System.currentTimeMillis();
        // TypeMsg data is 1 when rendering automatically and 2 otherwise. startTime above pairs
        // with readyTime, which is set once the video is prepared.
        EventLogger.prepareEvent(5, "", this, new TypeMsg().setData(isAutoRender() ? 1 : 2));
        // Holds the web view created for the H5 page, and stays empty when the slot has no H5 URL.
        final AdWebView[] nWebView = new AdWebView[1];
        // collects the H5 page and media load results
        final RenderLock locks = new RenderLock(new RenderLock.Callback() {});
        // Each branch below reports exactly one H5 result and one media result to the lock.
        final String h5Url = nativeAd.getH5Url();
        if (!TextUtils.isEmpty(h5Url)) {
            nWebView[0] = new WebUtils().createWebView(
                    context, h5Url, adData, false,
                    new PageFinishedListener() {
                        @Override
                        public boolean onPageFinished(String url, boolean successLoad, boolean loadH5Result, int loadMillTime) {
                            LogUtil.dev("MeishuRewardVideoAdWrap", "final h5 res:" + loadH5Result);
                            // Forwards only the H5 load result and returns false.
                            locks.setH5Result(loadH5Result);
                            return false;
                        }
                    }
            );
        } else {
            // With no H5 URL, false is reported immediately, so the lock still receives an H5
            // result.
            locks.setH5Result(false);
        }
        EventLogger.logEvent(5, "", this);
        // Pattern type 2 takes the video path. Every other type downloads images instead.
        if (nativeAd.getAdPatternType() == 2) {
            //视频类型
            videoView.setPreparedStartPlayListener(new PreparedStartPlayListener() {
                @Override
                public void onPreparedStartPlay(int mp, int what, boolean imgReady) {
                    //success
                    readyTime = System.currentTimeMillis();
                    EventLogger.prepareEvent(5, "", RewardVideoAdWrap.this, new LoadResState().setSuccess(2, 1, 0));

                    // The monitor URL is extended with getMonitorParams before the callback is
                    // attached to the view.
                    nativeAd.setMonitorUrl(AdUrlHelper.appendParams(nativeAd.getMonitorUrl(), getMonitorParams()));
                    videoView.setAdListener(nativeBindAdImpl);
                    // Routes through the listener hub, which calls ownListener.onVideoLoaded with
                    // the stored rewardAd.
                    videoAdListener.onVideoCached(rewardAd);
                    locks.setMediaResult(true);
                }

                @Override
                public void onStartDownload() {

                }

                @Override
                public void onPrepareError(int i, String errormsg) {
                    // A preparation error fails the media result and logs fail code 2.
                    locks.setMediaResult(false);
                    EventLogger.prepareEvent(5, "", RewardVideoAdWrap.this, new LoadResState().setFail(2));
                }
            });
            videoView.setVideoPath(nativeAd.videoUrl);
            // The video plays once, with the logo hidden and transform off, and is muted if the
            // loader asks for it.
            videoView.setPlayOnce(true);
            videoView.setFromLogoVisibility(View.GONE);
            videoView.setUseTransform(false);
            if (videoAdLoader.getVideoIsMute()) {
                videoView.mute();
            }

        } else {
            //预下载套夹子图片
            String imgUrls = AdImageUtils.getImageUrl(nativeAd);
            // An empty image URL fails the media result at once with code 9, without any download.
            if (TextUtils.isEmpty(imgUrls)) {
                locks.setMediaResult(false);
                EventLogger.prepareEvent(5, "", this, new LoadResState().setFail(9));
            } else {
                AdManager.download(imgUrls, new HttpCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        // A download failure logs code 2 and fails the media result. The callback
                        // is not attached to the view.
                        EventLogger.prepareEvent(5, "", RewardVideoAdWrap.this, new LoadResState().setFail(2));
                        locks.setMediaResult(false);
                    }

                    @Override
                    public void onResponse(HttpResponse<byte[]> response) throws IOException {
                        EventLogger.prepareEvent(5, "", RewardVideoAdWrap.this, new LoadResState().setSuccess(2, 1, 0));
                        // Only a successful download attaches the callback to the view and reports
                        // media success.
                        videoView.setAdListener(nativeBindAdImpl);
                        locks.setMediaResult(true);
                    }
                });
            }
        }
    }
}
