/*
 * Grabs a frame from the start of a video URL as a Bitmap, returning null for an empty URL or when
 * any step throws. An http URL without m3u8 is read through a MediaDataSource, which is
 * cached-file or downloading depending on cacheFirst. Other URLs go to the retriever directly. The
 * retriever is released in finally whenever it was created.
 */
package com.rennedex.player.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.rennedex.core.utils.LogUtil;
import com.rennedex.player.datasource.CacheFileDataSource;
import com.rennedex.player.datasource.DownloadingDataSource;

public class VideoFrameUtil {
    public static Bitmap extractFrame(String url, boolean cacheFirst) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        Bitmap bitmap = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (!url.trim().toLowerCase().contains("m3u8") && url.trim().toLowerCase().startsWith("http")) {
                if(cacheFirst) {
                    mediaMetadataRetriever.setDataSource(new CacheFileDataSource(url));
                }else{
                    mediaMetadataRetriever.setDataSource(new DownloadingDataSource(url,null));
                }
            } else {
                mediaMetadataRetriever.setDataSource(url);
            }
            // Time 0 is in microseconds, asking for a frame at or near the start.
            bitmap = mediaMetadataRetriever.getFrameAtTime(0);
        } catch (Throwable throwable) {
            LogUtil.e("getFramePictures ERROR:",throwable.toString());
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // A failing release is ignored, so it cannot discard a bitmap already
                    // extracted.
                    mediaMetadataRetriever.release();
                } catch (Throwable e) {
                }
            }
        }
        return bitmap;
    }
}
