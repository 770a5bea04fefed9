/*
 * Keeps two in-memory stores. One maps info ids to AdInfoRecord2 entries. The other maps block ids
 * to lists of DownloadChunk entries. Each store is guarded by synchronizing on its own
 * SparseArray, so work on one never blocks the other. Most callback-style methods have empty
 * bodies. discard removes only the info entry and leaves chunk lists in place.
 */
package com.quaralix.sdk;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class AdRecordManager implements AdRecordStore {

    /**
     * Every read and write happens inside synchronized (infoById).
     */
    public final SparseArray<AdInfoRecord2> infoById;

    /**
     * Keyed by each chunk's blockId. The lists are only created or changed while holding
     * recordsByType.
     */
    public final SparseArray<List<DownloadChunk>> recordsByType;

    public AdRecordManager() {
        infoById = new SparseArray<>();
        recordsByType = new SparseArray<>();
    }

    @Override
    public void put(AdInfoRecord2 info) {
        // A null info is ignored.
        if (info == null) {
            return;
        }
        // get takes and releases the lock on its own, so the lookup and the write below are
        // separate locked steps. Either branch leaves info stored under its id, replacing any
        // older entry.
        AdInfoRecord2 oldInfo = get(info.id);
        if (oldInfo != null) {
            synchronized (infoById) {
                infoById.remove(info.id);
                infoById.put(info.id, info);
            }
        } else {
            synchronized (infoById) {
                infoById.put(info.id, info);
            }
        }
    }

    @Override
    public AdInfoRecord2 get(int id) {
        synchronized (infoById) {
            return infoById.get(id);
        }
    }

    @Override
    public boolean remove(int id) {
        // Returns true even when no entry had that id.
        synchronized (infoById) {
            infoById.remove(id);
            return true;
        }
    }

    @Override
    public void clear() {
        synchronized (infoById) {
            infoById.clear();
        }
    }

    @Override
    public void put(DownloadChunk info) {
        // A null chunk is not checked here and throws NullPointerException on this read.
        int type = info.blockId;
        synchronized (recordsByType) {
            List<DownloadChunk> records = recordsByType.get(type);
            if (records == null) {
                records = new ArrayList<>();
                recordsByType.put(type, records);
            }
            records.add(info);
        }
    }

    @Override
    public List<DownloadChunk> getRecords(int type) {
        // A fresh copy is returned, so callers can iterate it without the lock. An unknown type
        // gives an empty list, never null.
        List<DownloadChunk> records = new ArrayList<>();
        List<DownloadChunk> temp;
        synchronized (recordsByType) {
            temp = recordsByType.get(type);
            if (temp != null) {
                records.addAll(temp);
            }
        }
        return records;
    }

    @Override
    public void removeRecords(int type) {
        synchronized (recordsByType) {
            recordsByType.remove(type);
        }
    }

    @Override
    public void onEnd(int infoId) {}

    @Override
    public void onStateChanged(int infoId, int state) {}

    @Override
    public void onReport(int infoId, long eventId, String eventType, String detail) {}

    @Override
    public void onRecordDuration(int infoId, long duration) {}

    @Override
    public void onEventId(int infoId) {}

    @Override
    public void onEventLog(int infoId, String eventType, long startTime, long endTime, int errorNo) {}

    @Override
    public void onError(int infoId, Throwable t) {}

    @Override
    public void onErrorWithTime(int infoId, Throwable t, long errorTime) {}

    @Override
    public void onProgress(int infoId, long vp) {}

    @Override
    public void discard(int infoId) {
        this.remove(infoId);
    }

    @Override
    public void updateRecordValue(int type, int infoId, long value) {
        synchronized (recordsByType) {
            List<DownloadChunk> records = recordsByType.get(type);
            if (records != null) {
                for (DownloadChunk chunk : records) {
                    if (chunk.connectionIndex == infoId) {
                        chunk.currentOffset = value;
                        break;
                    }
                }
            }
        }
    }
}
