/*
 * Declares the operations a download component exposes: checking or updating a download identified
 * by a long id, starting a download either by that id or from a Uri with a model, event config and
 * controller, and building a Dialog for a download.
 */
package com.lorradex.download;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.lorradex.downloadapi.DownloadController;
import com.lorradex.downloadapi.DownloadEventConfig;
import com.lorradex.downloadapi.DownloadModel;
import com.lorradex.downloadapi.DownloadStatusChangeListener;
import com.lorradex.downloadbutton.IDownloadButtonClickListener;

public interface DownloadHandler {

    public boolean isDownloadFinished(long id);

    /**
     * Unlike the Uri variants, this one takes a file name and a status listener instead of a
     * model, config and controller.
     */
    public boolean startDownloadById(Context context, long id, String fileName, DownloadStatusChangeListener downloadStatusChangeListener, int backgroundColor);

    public boolean startDownloadFromUri(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener downloadButtonClickListener);

    /**
     * Same as the overload above, minus the IDownloadButtonClickListener argument.
     */
    public boolean startDownloadFromUri(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller);

    /**
     * Status is a plain int, so implementations define which codes are valid.
     */
    public boolean updateDownloadStatus(long downloadId, int status);

    public Dialog showDownloadDialog(Context downloadDialogContext, String message, boolean iosStyle, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener downloadStatusChangeListener, int backgroundColor);

    /**
     * Adds an IDownloadButtonClickListener to the overload above, mirroring the pair of
     * startDownloadFromUri variants.
     */
    public Dialog showDownloadDialog(Context downloadDialogContext, String message, boolean iosStyle, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener downloadStatusChangeListener, int backgroundColor, IDownloadButtonClickListener downloadButtonClickListener);
}
