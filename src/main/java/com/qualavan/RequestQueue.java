package com.qualavan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on a worker thread through the network and hands the parsed result or
 * the error to the delivery.
 */
public class RequestQueue {
    public final ResponseParser network;
    public final AdLoadCallback delivery;
    public final ExecutorService workers = Executors.newFixedThreadPool(4);

    public RequestQueue(ResponseParser network, int maxDiskCacheBytes, int maxMemoryCacheSize, AdLoadCallback delivery) {
        this.network = network;
        this.delivery = delivery;
    }

    public AdRequest2 add(final AdRequest2 request) {
        request.addMarker("add-to-queue");
        workers.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    request.finish("network-discard-cancelled");
                    return;
                }
                try {
                    NetworkResponse response = network.parse(request);
                    CallResult result = request.parseNetworkResponse(response);
                    delivery.onLoaded(request, result);
                } catch (AdError2 error) {
                    delivery.onFailed(request, request.parseNetworkError(error));
                } catch (Throwable t) {
                    delivery.onFailed(request, new AdError2(t));
                }
            }
        });
        return request;
    }
}
