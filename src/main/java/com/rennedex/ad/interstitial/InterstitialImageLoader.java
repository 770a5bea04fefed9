/*
 * Loads an interstitial's first image URL through CacheMediaPlayerHelper and blocks for up to
 * three seconds until the cache reports ready or an error. If it never reports ready, a
 * RENDER_ERROR render failure is posted to the main thread. Otherwise a frame is extracted with
 * VideoFrameUtil, and its size and orientation are stored on the slot when extraction was quick
 * enough. onAdReady is then posted to the UI thread. The caller's thread is held for the wait plus
 * the extraction time.
 */
package com.rennedex.ad.interstitial;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.loader.IAdLoadListener;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.player.CacheMediaPlayerHelper;
import com.rennedex.player.utils.TimeoutCallback;
import com.rennedex.player.utils.VideoFrameUtil;
import com.rennedex.platform.ad_adapter.interstitial.InterstitialAdAdapter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InterstitialImageLoader extends SafeRunnable {

    public final InterstitialAdData slot;

    public InterstitialImageLoader(InterstitialAdData slot) {
        this.slot = slot;
    }

    @Override
    public void safeRun() {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            // Only index 0 is used. A null or empty array throws into the outer catch, which
            // reports RENDER_ERROR.
            final String imageUrl = slot.getAdContent().getImageUrls()[0];
            // A one-element array lets the anonymous listener set a value the enclosing method
            // reads later. It stays false on error or timeout.
            boolean[] flag = {false};
            final int time = 3000;//3秒超时
            CacheMediaPlayerHelper
                    .startCache(imageUrl,
                            new TimeoutCallback(time, new CacheMediaPlayerHelper.CacheListener() {

                                @Override
                                public void onStartDownload() {
                                }

                                @Override
                                public void onCacheReady(String url, MediaPlayer mediaPlayer, boolean cached) {
                                    flag[0] = true;
                                    //埋点记录 素材加载 状态
                                    EventLogger.prepareEvent(5, "", slot.adBean, new LoadResState()
                                            .setSuccess(2, 1, cached ? 1 : 0));
                                    latch.countDown();
                                }

                                @Override
                                public void onError() {
                                    //埋点记录 素材加载 状态
                                    EventLogger.prepareEvent(5, "", slot.adBean, new LoadResState().setFail(2));
                                    latch.countDown();
                                }
                            }));
            // The count is already zero if the cache reported before this point, and then the wait
            // is skipped. An interrupted or expired wait falls through silently to the flag check.
            if (latch.getCount() != 0) {
                try {
                    latch.await(time, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }

            // Both timeout and onError leave the flag false and end here with a render failure.
            if (!flag[0]) {
                SdkHandler.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        InterstitialCallback callback = slot.callback;
                        if (callback != null) {
                            ((InterstitialAdAdapter) callback).onAdRenderFail("", ErrorCode.RENDER_ERROR);
                        }
                    }
                });
                return;
            }
            final long startTime = System.currentTimeMillis();
            // Extraction time is measured so that a slow result is not used for sizing.
            final Bitmap bitmap = VideoFrameUtil.extractFrame(imageUrl, true);
            final long elapsed = System.currentTimeMillis() - startTime;
            SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
                @Override
                public void safeRun() {
                    // A null frame, or one that took 1000 ms or more, leaves the slot's size
                    // untouched, but onAdReady is still sent. For example, a 1080x1920 frame taken
                    // in 300 ms sets height 1920, width 1080 and orientation 2.
                    if (bitmap != null && elapsed < 1000) {
                        slot.imageHeight = bitmap.getHeight();
                        slot.imageWidth = bitmap.getWidth();
                        if (slot.imageHeight > slot.imageWidth) {//图片高是大于宽的
                            slot.orientation = 2;
                        }
                    }
                    InterstitialCallback callback = slot.callback;
                    if (callback != null) {
                        IAdLoadListener listener = ((InterstitialAdAdapter) callback).adLoadListener;
                        if (listener != null) {
                            listener.onAdReady(null);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Any exception before the UI post, including from startCache or extractFrame, is
            // reported as RENDER_ERROR on the main thread.
            SdkHandler.runOnMainThread(new SafeRunnable() {
                @Override
                public void safeRun() {
                    InterstitialCallback callback = slot.callback;
                    if (callback != null) {
                        ((InterstitialAdAdapter) callback).onAdRenderFail("", ErrorCode.RENDER_ERROR);
                    }
                }
            });
            e.printStackTrace();
        }
    }
}
