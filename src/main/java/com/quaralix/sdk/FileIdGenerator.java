/*
 * Derives a download task id from the hash of a digest of the url and path, adding an "@dir"
 * suffix when the path is a directory so the same pair gives a different id.
 */
package com.quaralix.sdk;

import java.util.Locale;

public final class FileIdGenerator implements DownloadComponents.IdGenerator {
    @Override
    public final int computeId(String oldUrl, String path, boolean value) {
        if (value) {
            Locale locale = Locale.ENGLISH;
            String key = DownloadUtils.digest(String.format(locale, "%sp%s@dir", oldUrl, path));
            return key.hashCode();
        } else {
            Locale locale = Locale.ENGLISH;
            String key = DownloadUtils.digest(String.format(locale, "%sp%s", oldUrl, path));
            return key.hashCode();
        }
    }

}
