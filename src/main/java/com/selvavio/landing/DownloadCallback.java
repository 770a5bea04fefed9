package com.selvavio.landing;

import com.selvavio.download.DownloadReceiver;
import com.selvavio.open.activity.LandingDownLoadActivity;

/** Shows the app download's progress and messages on the page's download buttons. */
public class DownloadCallback implements DownloadReceiver.ProgressListener {
    public final LandingDownLoadActivity activity;

    public DownloadCallback(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        String text = progress + "%";
        activity.scrollDownButton.setProgress(progress);
        activity.floatDownButton.setProgress(progress);
        activity.landOperateActionButton.setProgress(progress);
        activity.scrollDownButton.setText(text);
        activity.floatDownButton.setText(text);
        activity.landOperateActionButton.setText(text);
    }

    @Override
    public void onMessage(String message) {
        activity.scrollDownButton.setText(message);
        activity.floatDownButton.setText(message);
        activity.landOperateActionButton.setText(message);
    }
}
