package com.selvavio.reward;

import android.view.View;

import com.selvavio.core.logging.Timber;
import com.selvavio.download.PackageInstallWatcher;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.widget.ad.reward.RewardActivity;

import java.io.File;

/**
 * The end card's action button: an app that finished downloading is installed; otherwise the
 * click opens the ad like any other click (deeplink, landing or download page).
 */
public class InstallClickListener implements View.OnClickListener {
    public final RewardActivity activity;

    public InstallClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.downModel != null && activity.downModel.getState() == 2) {
                if (activity.helper != null) {
                    activity.helper.unregister();
                }
                activity.installReported = false;
                activity.helper = new PackageInstallWatcher(activity);
                activity.helper.register(() -> activity.installReported = true);
                activity.startActivityForResult(AdUtils.buildInstallIntent(new File(activity.downModel.getPath()), activity), 10001);
            } else {
                activity.handleClick(1, true);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
}
