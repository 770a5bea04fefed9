/*
 * Download cache with a limit of 0, kept in the app's external cache directory; files are named by
 * URL hash plus extension, the same name that FileOpener builds.
 */
package com.obverex.filecache;

import com.obverex.core.internal.SDKApplicationUtils;

public class DownloadFileManager extends AbstractFileManager{
    private static DownloadFileManager INSTANCE;

    /**
     * Returns null when no Application is registered yet; otherwise it returns the fixed download
     * folder under the external cache directory.
     */
    public static String getCacheDir(){
        if(SDKApplicationUtils.getInstance().getApplication() == null){
            return null;
        }
        return SDKApplicationUtils.getInstance().getApplication().getExternalCacheDir() + "/nmssp_download";
    }

    @Override
    public final String toFileName(String url) {
        return FileUtils.getFileNameFromUrl(url, true);
    }

    private DownloadFileManager(String rootDir) {
        // A limit of 0 means a cleanupAsync on this manager would delete every file in the folder.
        super(rootDir, 0);
    }

    /**
     * Creates the instance, and with it the download directory, on first use.
     */
    public static DownloadFileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadFileManager.class) {
                INSTANCE = new DownloadFileManager(DownloadFileManager.getCacheDir());
            }
        }
        return INSTANCE;
    }
}
