/*
 * Adapts a DownloadCacheSource to MediaDataSource so a player or retriever reads media through it,
 * while progress, download-state and error events go to the given CacheListener. VideoFrameUtil
 * passes that listener as null. The close, readAt and getSize overrides forward their arguments
 * and results unchanged.
 */
package com.rennedex.player.datasource;

import android.media.MediaDataSource;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.rennedex.cache.media.datasouce.CacheListener;
import com.rennedex.cache.media.datasouce.DownloadCacheSource;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class DownloadingDataSource extends MediaDataSource {
    public final DownloadCacheSource source;
    public DownloadingDataSource(String url, final CacheListener cacheListener) {
        source = new DownloadCacheSource(url,cacheListener);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return source.readAt(position,buffer,offset,size);
    }

    @Override
    public long getSize() throws IOException {
        return source.getSize();
    }
}
