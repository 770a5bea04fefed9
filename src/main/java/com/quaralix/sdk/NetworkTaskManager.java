/*
 * Holds DownloadTask objects keyed by int id in a SparseArray, together with a named thread pool
 * whose size is given to the constructor.
 */
package com.quaralix.sdk;

import android.util.SparseArray;

import java.util.concurrent.ThreadPoolExecutor;

public final class NetworkTaskManager {
    public SparseArray<DownloadTask> tasks;
    public int nextId = 0;
    public ThreadPoolExecutor executor;

    public NetworkTaskManager(int threads) {
        tasks = new SparseArray<>();
        executor = ThreadPools.createNamedExecutor(threads, "Network");
    }

    /**
     * Copies only the non-null tasks whose isAlive() is true into a new array, then swaps it in
     * whole; the method is synchronized, so two prunes cannot interleave.
     */
    public final synchronized void removeInactive() {
        SparseArray<DownloadTask> newArray = new SparseArray<>();
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            int id = tasks.keyAt(i);
            DownloadTask task = tasks.get(id);
            if (task != null && task.isAlive())
                newArray.put(id, task);
        }
        tasks = newArray;
    }
}
