/*
 * Starts the loader's bidding pool as an AdLoadGroup and routes its callbacks into AdLoader4
 * static helpers. Partial and full loads cache their candidates. An empty load clears the
 * temporary cache. Final results or a failure run the comparison with the outer callback.
 */
package com.quaralix.sdk;

import android.content.Context;

import java.util.List;

public final class LoadTask implements Runnable {

    public final AdLoader4 loader;
    public final AdLoader listener;
    public final ListLoadCallback callback;
    public final Context context;

    public LoadTask(AdLoader4 loader, AdLoader listener, ListLoadCallback callback, Context context) {
        this.loader = loader;
        this.listener = listener;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        ListLoadCallback resultCallback = new ListLoadCallback() {
            @Override
            public void onPartial(List<AdCandidate> candidates) {
                AdLoader4.cacheResults(loader, candidates);
            }

            @Override
            public void onLoaded(List<AdCandidate> candidates) {
                AdLoader4.cacheResults(loader, candidates);
            }

            @Override
            public void onFailure(int code, String message) {
                // The pool is cleared before comparing. Failure passes argument 1 with no list,
                // while onResult passes argument 2 with the results.
                loader.biddingPool = null;
                AdLoader4.runCompare(loader, listener, 1, callback, null);
            }

            @Override
            public void onEmpty() {
                AdLoader4.clearTempCache(loader, listener);
            }

            @Override
            public void onResult(List<AdCandidate> results) {
                AdLoader4.runCompare(loader, listener, 2, callback, results);
            }
        };
        ((AdLoadGroup) loader.biddingPool).load(context, resultCallback);
    }
}
