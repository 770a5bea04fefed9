package com.selvavio.reward;

import com.selvavio.download.DownloadReceiver;
import com.selvavio.open.widget.ad.reward.RewardActivity;

/** Shows the app download's progress and messages on the end card's button. */
public class DownloadStatusListener implements DownloadReceiver.ProgressListener {
    public final RewardActivity activity;

    public DownloadStatusListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        if (activity.downloadButton != null) {
            activity.downloadButton.setProgress(progress);
            activity.downloadButton.setText(progress + "%");
        }
    }

    @Override
    public void onMessage(String message) {
        if (activity.downloadButton != null) {
            activity.downloadButton.setText(message);
        }
    }
}
