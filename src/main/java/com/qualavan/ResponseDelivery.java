/*
 * Hands ad load outcomes to callers on the given executor, wrapping each as a CallResult inside a
 * DeliveryRunnable. Successes also mark the request delivered before posting, while failures only
 * add a marker.
 */
package com.qualavan;

import java.util.concurrent.ExecutorService;

public class ResponseDelivery implements AdLoadCallback {

    public final ExecutorService executor;

    public ResponseDelivery(final ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void onLoaded(AdRequest2 request, CallResult result) {
        postResponseWithRunnable(request, result, null);
    }


    @Override
    public void onFailed(AdRequest2 request, AdError2 error) {
        request.addMarker("post-error");
        CallResult call = CallResult.ofError(error);

        executor.execute(new DeliveryRunnable(request, call, null));
    }

    // 把请求对象post到回调中
    public void postResponseWithRunnable(AdRequest2 request, CallResult call, Runnable runnable) {
        request.markDelivered();
        request.addMarker("post-response");
        executor.execute(new DeliveryRunnable(request, call, runnable));
    }

}
