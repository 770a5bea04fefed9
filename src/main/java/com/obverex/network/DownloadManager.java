package com.obverex.network;

import com.obverex.filecache.FileOpener;

/** The app downloads of ads: whether an app a deeplink opens is there, and whether a download is done. */
public final class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public boolean isAppInstalled(String deeplink) {
        return FileOpener.isAppInstalled(null, deeplink);
    }

    public boolean isFileCached(String url) {
        return url != null && FileOpener.isDownloaded(url);
    }
}
