package com.quaralix.sdk;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the most recently used cache files: touching a file marks it as just used.
 */
public class FlagsBase implements Marker {
    @Override
    public void touch(File file) throws IOException {
        if (file != null && file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("touch failed: " + file);
        }
    }
}
