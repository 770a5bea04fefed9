package com.quaralix.sdk;

import java.io.File;

/**
 * Hears how much of a video the media proxy has cached, in percent.
 */
public interface ProgressListener {
    void onCacheProgress(File file, int percentsAvailable);
}
