package com.rennedex.cache.media.datasouce;

import com.rennedex.core.utils.StringUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a video from the SDK file cache only.
 */
public class FileCacheSource {
    private final RandomAccessFile file;

    public FileCacheSource(String url) {
        try {
            file = new RandomAccessFile(StringUtils.cacheFile(url), "r");
        } catch (IOException e) {
            throw new IllegalStateException("not cached: " + url, e);
        }
    }

    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (position >= file.length()) {
            return -1;
        }
        file.seek(position);
        return file.read(buffer, offset, size);
    }

    public long getSize() throws IOException {
        return file.length();
    }

    public void close() throws IOException {
        file.close();
    }
}
