package com.selvavio.landing;

import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.download.PackageInstallWatcher;
import com.selvavio.open.activity.LandingDownLoadActivity;

/** Records that the downloaded app was installed, so returning from the installer counts it as done. */
public class InstallResultCallback implements PackageInstallWatcher.PackageAddedCallback {
    public final LandingDownLoadActivity activity;

    public InstallResultCallback(LandingDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageAdded() {
        LandingDownLoadActivity.setInstalled(activity, true);
        StatisticsImpl.getInstance().sendBuriedData("download_install_success", new BuriedDataBuilder(activity.mediaId,
                activity.slotId, activity.uuid).setDownloadUrl(activity.downModel != null ? activity.downModel.getUrl() : ""));
    }
}
