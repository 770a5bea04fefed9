/*
 * Loads ads layer by layer, starting at the AdLoadGroup in loader.feedPool; each failed layer
 * hands over to the group in its listener field. A successful layer's items go to
 * AdLoader4.runCompare, items from onLoaded and onPartial are cached, and onEmpty clears the
 * temporary cache. feedPool moves forward as layers are tried, so it must be set before run.
 */
package com.quaralix.sdk;

import android.content.Context;

import java.util.List;

public final class LoadAdRunnable implements Runnable {
    public final AdLoader4 loader;
    public final AdLoader request;
    public final ListLoadCallback callback;
    public final Context context;

    public LoadAdRunnable(AdLoader4 loader, AdLoader request, ListLoadCallback callback, Context context) {
        this.loader = loader;
        this.request = request;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        // One callback serves every layer: on failure it loads the next layer with itself and
        // updates its index, so later log lines name the new layer.
        ListLoadCallback aDAdLoadCallback = new ListLoadCallback() {

            // Index of the waterfall layer currently being loaded
            public int index = ((AdLoader4.getFeedPool(loader) != null) ?
                    ((AdLoadGroup) AdLoader4.getFeedPool(loader)).getIndex() : -1);

            @Override
            public final void onLoaded(List<AdCandidate> adItems) {
                AdLoader4.cacheResults(
                        loader, adItems);
            }

            @Override
            public final void onResult(List<AdCandidate> adItems) {
                AdLogger.logLoad(request
                        , "(瀑布流", index, ")当前层加载成功");
                // Hands the successful layer's items to runCompare with code 11.
                AdLoader4.runCompare(
                        loader, request, 11, callback, adItems);
            }

            @Override
            public final void onPartial(List<AdCandidate> adItems) {
                AdLogger.logLoad(request
                        , "(瀑布流", index, ")回调超时");
                AdLoader4.cacheResults(
                        loader, adItems);
            }

            @Override
            public final void onEmpty() {
                AdLogger.logLoad(request
                        , "(瀑布流", index, ")回调结束");
                AdLoader4.clearTempCache(loader, request);
            }

            @Override
            public final void onFailure(int failCode, String failMsg) {
                AdLogger.logLoad(request
                        , "(瀑布流", index, ")当前层加载失败");
                // Any state other than 1 stops here, trying no further layer and not calling
                // runCompare.
                if (loader.state.get() != 1) {
                    AdLogger.logLoad(request
                            , "(瀑布流", index, ")已回调，无需加载下一层");
                    return;
                }
                // With no current layer, runCompare gets code 14 and no items.
                if (loader.feedPool == null) {
                    AdLoader4.runCompare(loader, request,
                            14, callback, null);
                    return;
                }
                // Fall through to the next waterfall layer, if any
                AdListenerMarker nextPool = ((AdLoadGroup) loader.feedPool).listener;
                // When the failed layer links to another, that group becomes feedPool and loads
                // with this same callback. For example, with layers A and B: A fails, so B loads;
                // if B also fails, the last-layer branch below runs.
                if (nextPool != null) {
                    AdLogger.logLoad(request
                            , "(瀑布流", index, ")开始加载下一层");
                    loader.feedPool = nextPool;
                    index = ((AdLoadGroup) nextPool).index;
                    ((AdLoadGroup) nextPool).load(
                            context, this);
                    return;
                }
                AdLogger.logLoad(request
                        , "(瀑布流", index, ")已是最后一层，回调失败");
                // feedPool is cleared before runCompare gets code 12 and no items, so nothing is
                // left to load.
                loader.feedPool = null;
                AdLoader4.runCompare(loader,
                        request, 12, callback, null);
            }
        };

        ((AdLoadGroup) loader.feedPool).load(context, aDAdLoadCallback);
    }
}
