package com.rennedex.platform.ad_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennedex.ad.nativ.MediaAdListener;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.utils.StringUtils;
import com.rennedex.core.utils.ThreadPoolHelper;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

/**
 * The own ad's delegate: holds the ad its loader built and the times of its load, render and show.
 */
public abstract class AdAdapter<S extends BaseAdSlot, L extends AdLoader, T> extends AdDelegate<L> {
    public final S ad;
    public BaseAdSlot adSlot;
    public Context context;
    public String[] errorUrl;
    public long startTime;
    public long readyTime;
    public long renderTime;
    public long loadTime;

    public AdAdapter(L adLoader, S ad) {
        init(adLoader, null);
        this.ad = ad;
        this.adSlot = ad;
        this.context = adLoader.getContext();
    }

    /**
     * The render times that the monitor urls carry.
     */
    public Map<String, String> getMonitorParams() {
        Map<String, String> params = new HashMap<>();
        params.put("__LOAD_TIME__", String.valueOf(readyTime - startTime));
        return params;
    }

    public void destroy() {
    }

    /**
     * Reports a render error of the ad to its media callback.
     */
    public void reportError(MediaAdListener callback, String msg, int code) {
        if (callback != null) {
            callback.onAdRenderFail(msg, code);
        }
    }

    /**
     * Adds the own ad's close button (an "×" at the top end) to its root view; a tap runs onClose.
     */
    public static void addCloseButton(FrameLayout root, View.OnClickListener onClose) {
        TextView close = new TextView(root.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public interface ImageListener {
        void onImage(Bitmap bitmap);

        void onImageError(int code, String msg);
    }

    /**
     * Starts the load and downloads the ad's first image (named by what in the errors): no image, a
     * bad one or a failed download reach the listener's onImageError, so onImage gets a bitmap.
     */
    public void downloadFirstImage(String[] urls, final String what, final ImageListener listener) {
        if (urls == null || urls.length == 0) {
            listener.onImageError(ErrorCode.AD_DATA_ERROR, "no " + what);
            return;
        }
        startTime = System.currentTimeMillis();
        downloadImage(urls[0], new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                if (bitmap == null) {
                    listener.onImageError(ErrorCode.AD_DATA_ERROR, "bad " + what);
                    return;
                }
                listener.onImage(bitmap);
            }

            @Override
            public void onImageError(int code, String msg) {
                listener.onImageError(code, msg);
            }
        });
    }

    /**
     * Downloads the ad's image into the file cache on a worker thread and decodes it; the listener
     * hears the result on the main thread (a null bitmap when the file is no image).
     */
    public void downloadImage(final String url, final ImageListener listener) {
        ThreadPoolHelper.Holder.instance.submit(new Runnable() {
            @Override
            public void run() {
                StringUtils.downloadFile(url, 24 * 60 * 60 * 1000, true, new StringUtils.DownloadCallback() {
                    @Override
                    public void onFileReady(String url, Object file, boolean cached) {
                        final Bitmap bitmap = BitmapFactory.decodeFile(((File) file).getPath());
                        SdkHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImage(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onStartDownload() {
                    }

                    @Override
                    public void onFailure(final int code, final String msg) {
                        SdkHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onImageError(code, msg);
                            }
                        });
                    }
                });
            }
        });
    }
}
