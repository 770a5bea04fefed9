/*
 * Cache rooted at the app files directory under a fixed cache folder plus the given subdirectory;
 * each URL is stored under its hashed name with extension.
 */
package com.obverex.filecache;

import com.obverex.core.internal.SDKApplicationUtils;

public class CacheFileManager extends AbstractFileManager {
    public CacheFileManager(String dir, long limit) {
        super(SDKApplicationUtils.getInstance().getContext().getFilesDir() + "/com.yt.ad.file.cache/" + dir, limit);
    }

    @Override
    public String toFileName(String url) {
        return FileUtils.getFileNameFromUrl(url, true);
    }
}
