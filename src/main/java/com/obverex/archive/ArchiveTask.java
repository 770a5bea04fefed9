/*
 * Holds the archive path and destination directory for subclasses, which implement extraction into
 * that directory.
 */
package com.obverex.archive;

import java.io.IOException;

public abstract class ArchiveTask {
    final String zipPath;
    final String targetDir;

    public ArchiveTask(String zipPath, String targetDir) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
    }

    public abstract void extract() throws IOException;
}
