package com.selvavio.landing;

import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.open.activity.LandingDownLoadActivity;

/** Marks the download page's deeplink as pending once its app was opened; onStop/onResume settle it. */
public class DeeplinkCallback implements DeepLinkManager.Callback {
    public final LandingDownLoadActivity activity;

    public DeeplinkCallback(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean clicked) {
        LandingDownLoadActivity.setDeeplinkPending(activity, clicked);
    }
}
