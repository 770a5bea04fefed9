package com.selvavio.landing;

import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.open.activity.LandingDownLoadActivity;

/**
 * Half a second after the deeplink launch: if the page is still in front and the deeplink still
 * pending, the launch was blocked, so it is tried once more.
 */
public class DeeplinkRetryTask implements Runnable {
    public final LandingDownLoadActivity activity;

    public DeeplinkRetryTask(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.deeplinkPending && !activity.paused && !activity.isFinishing()) {
            DeepLinkManager.Holder.INSTANCE.launch(activity, activity.adBean, activity.mediaId, activity.slotId,
                    activity.uuid, new DeeplinkCallback(activity));
        }
    }
}
