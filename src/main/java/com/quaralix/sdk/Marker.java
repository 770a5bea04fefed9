package com.quaralix.sdk;

import java.io.File;
import java.io.IOException;

/**
 * Disk usage of the video cache: a file that is used again is touched.
 */
public interface Marker {
    void touch(File file) throws IOException;
}
