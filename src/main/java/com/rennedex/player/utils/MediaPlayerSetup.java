/*
 * Points a MediaPlayer at a URL and starts async preparation by one of three routes. An http,
 * non-m3u8 URL is streamed through DownloadingDataSource. Otherwise, when state.threshold is
 * positive, the media is downloaded to a local file first. In the remaining cases the URL goes
 * straight to the player. Outcomes land in the shared CacheStateHelper: progress and autoPlay go
 * into its one-element arrays, and failures go to state.fail, some of them posted to the main
 * thread.
 */
package com.rennedex.player.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.rennedex.activity.LogMessageBuilder;
import com.rennedex.ad.view.CacheStateHelper;
import com.rennedex.cache.media.datasouce.CacheListener;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.timeout.TimeoutFetchCallback;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.utils.StringUtils;
import com.rennedex.player.datasource.DownloadingDataSource;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class MediaPlayerSetup {

    /**
     * Exceptions raised during this call end in state.fail with code 3, while download and buffer
     * errors use code 2. For example, an http URL ending in a.mp4 takes the first branch. An http
     * URL containing m3u8 fails the first and second tests and is set directly.
     */
    public static void setupSource(final MediaPlayer mp, final CacheStateHelper state, final String url) {
        try {
            if (!TextUtils.isEmpty(url)
                    && !url.trim().toLowerCase().contains("m3u8")
                    && url.trim().toLowerCase().startsWith("http")) {
                state.finished = true;
                // The soft reference keeps the listener from holding the player strongly. get()
                // may yield null once the player is collected, and onPrepared then receives that
                // null.
                final SoftReference<MediaPlayer> mpRef = new SoftReference<>(mp);
                CacheListener cacheListener = new CacheListener() {
                    @Override
                    public void onProgress(int percent, boolean autoPlay) {
                        state.percent[0] = percent;
                        state.autoPlay[0] = autoPlay;
                        state.onPrepared(mpRef.get());
                    }
                    @Override
                    public void onDownloadState(boolean autoPlay) {
                        state.autoPlay[0] = autoPlay;
                        // Only a non-autoplay download notifies the UI callback. It does so on the
                        // main thread and skips the call when state.state is 2 or no callback is
                        // set.
                        if (autoPlay) return;
                        SdkHandler.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                super.safeRun();
                                if (state.state != 2 && state.callback != null) {
                                    state.callback.onStartDownload();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBufferError() {
                        LogUtil.e("MediaPlayerUtil", LogMessageBuilder.newBuilder("onBufferError:").append(url).toString());
                        // dispatchTimeout runs at once on the reporting thread, while the failure
                        // itself is posted to the main thread.
                        state.dispatchTimeout();
                        SdkHandler.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                super.safeRun();
                                state.fail(2, "download video error16");
                            }
                        });
                    }

                };
                mp.setDataSource(new DownloadingDataSource(url,cacheListener));
                mp.prepareAsync();
            } else if (state.threshold > 0 && (TextUtils.isEmpty(url) || !url.toLowerCase().contains("m3u8"))) {//有下载能力
                StringUtils.DownloadCallback callback = new StringUtils.DownloadCallback() {
                    @Override
                    public void onFileReady(String url, Object f, boolean autoPlay) {
                        // The cast sits inside the try, so a value that is not a File ends in
                        // state.fail with code 3 instead of escaping.
                        File localFile = (File) f;
                        try {
                            state.autoPlay[0] = autoPlay;
                            mp.setDataSource(localFile.getAbsolutePath());
                            mp.prepareAsync();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            state.fail(3, "setDataSource1 error：" + e);
                        }
                    }
                    @Override
                    public void onStartDownload() {
                        if (state.state != 2 && state.callback != null) {
                            state.callback.onStartDownload();
                        }
                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                        state.dispatchTimeout();
                        SdkHandler.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                state.fail(2, msg);
                            }
                        });
                    }
                };
                // The second argument works out to 86,400,000 ms (24 hours).
                StringUtils.downloadFile(url, 24 * 60 * 60 * 1000, true, new TimeoutFetchCallback<>(-1L, callback, false));
            } else {
                try {
                    mp.setDataSource(url);
                    mp.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    state.fail(3, "setDataSource1 error：" + e);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            state.fail(3, "setDataSource error：" + e);
        }
    }
}
