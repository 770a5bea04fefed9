/*
 * Refreshes a download button's label and progress bar as download callbacks arrive, on top of the
 * base AdDownloadCallback behaviour. Each callback first calls super, then, when the downloader's
 * actionViewRef and its target are both non-null, casts the target to DownloadButton and updates
 * it. The download-progress callback also updates PomeBadgeState, and success marks the shared
 * extras map with __NO_CLICK_CONFIRM_KEY__.
 */
package com.evvolin.ssp.ad;

import com.evvolin.ssp.ad.core.download.AdEventCallback;
import com.evvolin.ssp.ad.core.download.PomeBadgeState;
import com.evvolin.ssp.ad.core.util.DeviceUtil2;
import com.evvolin.ssp.ad.core.view.DownloadButton;
import com.evvolin.ssp.open.AdError;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * @purpose :  下载回调监听，按下载状态刷新按钮文案
 */
class DownloadViewListener extends AdDownloader.AdDownloadCallback {

    @Override
    public void onStart(int id) {
        super.onStart(id);
    }

    @Override
    public void onDownloading(int id, int progress) {
        super.onDownloading(id, progress);
        // Both the reference and its target can be null, and the label update is skipped when
        // either is; for example, progress 42 gives "下载中42%".
        if (adDownloader.actionViewRef != null) {
            if (adDownloader.actionViewRef.get() != null)
                ((DownloadButton) adDownloader.actionViewRef.get()).setText("下载中" + progress + "%");
        }
    }

    @Override
    public void onProgressUpdate(int id, int progress) {
        super.onProgressUpdate(id, progress);
        DeviceUtil2.e(AdDownloader.TAG, "onUpdate " + progress);
        if (adDownloader.actionViewRef != null) {
            if (adDownloader.actionViewRef.get() != null)
                ((DownloadButton) adDownloader.actionViewRef.get()).updateProgress(progress);
        }
    }

    @Override
    public void onDownloadProgress(int id, int progress) {
        super.onDownloadProgress(id, progress);
        if (adDownloader.actionViewRef != null) {
            if (adDownloader.actionViewRef.get() != null)
                ((DownloadButton) adDownloader.actionViewRef.get()).setText("继续下载" + progress + "%");
        }
        // PomeBadgeState is updated with this listener and a null second argument, whether or not
        // a button was found.
        PomeBadgeState.getInstance().update(this, null);
    }

    @Override
    public void onDownloadFailed(int id, AdError errorCode, String errorMsg) {
        super.onDownloadFailed(id, errorCode, errorMsg);
        if (adDownloader.actionViewRef != null) {
            if (adDownloader.actionViewRef.get() != null)
                ((DownloadButton) adDownloader.actionViewRef.get()).setText("重新下载");
        }
    }

    @Override
    public void onDownloadSucceed(int id, String path) {
        super.onDownloadSucceed(id, path);
        if (adDownloader.actionViewRef != null) {
            if (adDownloader.actionViewRef.get() != null)
                ((DownloadButton) adDownloader.actionViewRef.get()).setText("立即安装");
        }
        try {
            // The key is added only when absent, so an existing value is kept; if extras is null,
            // the NullPointerException is caught and printed.
            if (!extras.containsKey("__NO_CLICK_CONFIRM_KEY__")) {
                extras.put("__NO_CLICK_CONFIRM_KEY__", "TRUE");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    final AdDownloader adDownloader;
    final HashMap extras;

    /**
     * ex, seat and event_callback go to the base callback, while the separate extras map is kept
     * here for the success callback.
     */
    public DownloadViewListener(AdDownloader downloader, HashMap ex, int seat, AdEventCallback event_callback, HashMap extras) {
        // The qualified super call creates this callback as an inner instance of the given
        // downloader.
        downloader.super(ex, seat, event_callback);
        this.adDownloader = downloader;
        this.extras = extras;
    }
}
