/*
 * Recycles byte arrays up to a total byte budget, holding each buffer in two lists: one in
 * insertion order for eviction and one sorted by length for lookup. put adds to both and evicts
 * the oldest buffers until the total fits. take hands out the smallest buffer that is long enough.
 */
package com.qualavan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {

    public static final Comparator LENGTH_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] left, byte[] right) {
            return left.length - right.length;
        }
    };

    public final List buffersByLastUse = new ArrayList();
    public final List buffersBySize = new ArrayList(64);
    public int currentSize = 0;
    public final int maxSize;

    public ByteArrayPool(int maxSizeBytes) {
        maxSize = maxSizeBytes;
    }

    /**
     * For example, with maxSize 1000, putting 600 then 500 bytes reaches 1100, so the 600-byte
     * buffer is dropped.
     */
    public final synchronized void trimToSize() {
        while (currentSize > maxSize) {
            byte[] oldest = (byte[]) buffersByLastUse.remove(0);
            buffersBySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }

    public synchronized void put(byte[] buffer) {
        if (buffer == null) {
            return;
        }
        if (buffer.length > maxSize) {
            return;
        }
        buffersByLastUse.add(buffer);
        int pos = Collections.binarySearch(buffersBySize, buffer, LENGTH_COMPARATOR);
        if (pos < 0) {
            // A missing length gives -(insertion point)-1, so sizes [100, 300] and a 200-byte
            // buffer give -2, then index 1.
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buffer);
        currentSize += buffer.length;
        trimToSize();
    }

    public synchronized byte[] take(int minSize) {
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] candidate = (byte[]) buffersBySize.get(i);
            if (candidate.length >= minSize) {
                currentSize -= candidate.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(candidate);
                return candidate;
            }
        }
        // When no pooled buffer is long enough a new one is allocated; it counts toward
        // currentSize only once it is passed to put.
        return new byte[minSize];
    }
}
