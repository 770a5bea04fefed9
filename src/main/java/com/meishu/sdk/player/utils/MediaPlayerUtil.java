/*
 * Picks how a MediaPlayer gets its video data, then starts asynchronous preparation and reports
 * progress and errors back through the VideoAdView. Empty, m3u8 or non-http URLs are either
 * downloaded to a local file first or handed straight to the player. Other http URLs are played
 * through a CacheDataSource, which caches while streaming and writes buffer state into the view's
 * single-element arrays. Any throwable during setup is reported as error code 3.
 */
package com.meishu.sdk.player.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meishu.sdk.ad.view.VideoAdView;
import com.meishu.sdk.cache.media.datasouce.BufferCallback;
import com.meishu.sdk.core.safe.SafeRunnable;
import com.meishu.sdk.core.timeout.TimeoutCallback;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.SdkHandler;
import com.meishu.sdk.core.utils.VideoDownloader;
import com.meishu.sdk.player.datasource.CacheDataSource;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class MediaPlayerUtil {
    /**
     * 缓存视频
     */
    public static void setPlayerSource(final MediaPlayer mediaPlayer, final VideoAdView videoView, final String videoUrl) {
        try {
            //1.判断是否是m3u8或非http地址 若果是则不走边下边播
            if (TextUtils.isEmpty(videoUrl) || videoUrl.trim().toLowerCase().contains("m3u8") || !videoUrl.trim().toLowerCase().startsWith("http")) {
                // 非m3u8且开启缓存时先下载到本地文件再播放
                if (videoView.cacheLimit > 0 && !(!TextUtils.isEmpty(videoUrl)&&videoUrl.toLowerCase().contains("m3u8"))) {
                    VideoDownloader.DownloadCallback callback = new VideoDownloader.DownloadCallback() {

                        @Override
                        public void onStartDownload() {
                            // While playState is 2 the start-download notification is suppressed.
                            if(videoView.playState != 2&&videoView.listener!=null) {
                                videoView.listener.onStartDownload();
                            }
                        }
                        @Override
                        public void onFailed(int errorCode, String desc) {
                            // Loading stops on the callback's thread, but the error itself is
                            // posted to the main thread with code 2 for download failures.
                            videoView.stopLoading();
                            SdkHandler.runOnMainThread(new SafeRunnable() {
                                @Override
                                public void safeRun() {
                                    videoView.notifyError(2,desc);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String url, Object json, boolean isFromCache) {
                            File file = (File) json;
                            try {
                                // Records whether the file was served from cache rather than
                                // freshly downloaded.
                                videoView.cacheComplete[0] = isFromCache;
                                mediaPlayer.setDataSource(file.getAbsolutePath());
                                mediaPlayer.prepareAsync();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                videoView.notifyError(3, "setDataSource1 error：" + e);
                            }
                        }
                    };
                    // The second argument is 1000*60*60*24 = 86,400,000 ms, one day.
                    VideoDownloader.download(videoUrl,1000*60*60*24, true, new TimeoutCallback<>(-1L, callback,false));
                } else {
                    try {
                            mediaPlayer.setDataSource(videoUrl);
                            mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        videoView.notifyError(3, "setDataSource1 error：" + e);
                    }
                }
            } else {
                // Set before preparing so the view knows the data comes through the caching
                // source.
                videoView.useCacheSource = true;
                // The buffer callback holds the player only softly, so ms below may be null when
                // passed to updateBuffer.
                final SoftReference<MediaPlayer> playerSoftReference = new SoftReference<>(mediaPlayer);
                CacheDataSource source = new CacheDataSource(videoUrl, new BufferCallback() {

                    @Override
                    public void onBufferStart(boolean downloadTimeoutOrError) {
                        // A timeout or error marks the cache flag true and returns early without
                        // any start notification.
                        videoView.cacheComplete[0] = (downloadTimeoutOrError);
                        if (downloadTimeoutOrError) {
                            return;
                        }
                        SdkHandler.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                super.safeRun();
                                if (videoView.playState != 2 && videoView.listener != null) {
                                    videoView.listener.onStartDownload();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBufferProgress(int percent, boolean downloadFinish) {
                        MediaPlayer ms = playerSoftReference.get();
                        // The view reads these shared arrays, so each progress callback overwrites
                        // both the percent and the finished flag.
                        videoView.bufferPercent[0] = percent;
                        videoView.cacheComplete[0] = downloadFinish;
                        videoView.updateBuffer(ms);
                    }

                    @Override
                    public void onBufferError() {
                        LogUtil.e("MediaPlayerUtil", "onBufferError:" + videoUrl);
                        // 缓存出错
                        videoView.stopLoading();
                        SdkHandler.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                super.safeRun();
                                videoView.notifyError(2, "download video error16");
                            }
                        });
                    }
                });
                // setDataSource must come before prepareAsync, otherwise MediaPlayer rejects
                // preparation from the wrong state.
                mediaPlayer.setDataSource(source);
                mediaPlayer.prepareAsync();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            videoView.notifyError(3, "setDataSource error：" + t);
        }
    }
}
