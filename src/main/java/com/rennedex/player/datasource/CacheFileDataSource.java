/*
 * Adapts a FileCacheSource built from a URL to Android's MediaDataSource, so a MediaPlayer or
 * MediaMetadataRetriever can read from it. The close, readAt and getSize overrides forward their
 * arguments and results unchanged.
 */
package com.rennedex.player.datasource;

import android.media.MediaDataSource;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.rennedex.cache.media.datasouce.FileCacheSource;

import java.io.IOException;

/**
 * MediaDataSource exists only from API 23, which this annotation matches.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CacheFileDataSource extends MediaDataSource {
    public final FileCacheSource source;
    public CacheFileDataSource(String url) {
        source = new FileCacheSource(url);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return source.readAt(position, buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return source.getSize();
    }
}
