/*
 * Mutable record of one download block: its id, the connection index fetching it, and its
 * half-open range with a progress offset, convertible to ContentValues.
 */
package com.quaralix.sdk;

import android.content.ContentValues;

import java.util.List;
import java.util.Locale;

public final class DownloadChunk {
    public int blockId;
    public int connectionIndex;
    public long startOffset;
    public long currentOffset;
    public long endOffset;


    /**
     * blockId is written under the key id; the other fields use their own names.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", blockId);
        values.put("connectionIndex", connectionIndex);
        values.put("startOffset", startOffset);
        values.put("currentOffset", currentOffset);
        values.put("endOffset", endOffset);
        return values;
    }

    /**
     * Sums bytes done per chunk: [0, 100) at 40 and [100, 200) at 150 give 40 + 50 = 90; an empty
     * list gives 0.
     */
    public static long sumDownloaded(List<DownloadChunk> chunks) {
        long total = 0L;
        for (DownloadChunk chunk : chunks) {
            total += chunk.currentOffset - chunk.startOffset;
        }
        return total;
    }

    @Override
    public final String toString() {
        int level = FileUtil.logLevel;
        return String.format(Locale.ENGLISH, "id[%d] index[%d] range[%d, %d) current offset(%d)", blockId, connectionIndex, startOffset, endOffset, currentOffset);
    }

    public DownloadChunk() {

    }
}
