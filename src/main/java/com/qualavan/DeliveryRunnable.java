/*
 * Hands one CallResult back to its AdRequest2. A canceled request is finished without any
 * delivery; otherwise the result or the error is delivered, and the request is finished unless the
 * result is marked cancelled, which only records an intermediate marker. The onDelivered hook runs
 * last.
 */
package com.qualavan;

public class DeliveryRunnable implements Runnable {
    public final AdRequest2 request;
    public final CallResult response;
    public final Runnable onDelivered;

    public DeliveryRunnable(AdRequest2 request, CallResult response, Runnable onDelivered) {
        this.request = request;
        this.response = response;
        this.onDelivered = onDelivered;
    }

    @Override
    public void run() {
        if (request.isCanceled()) {
            request.finish("canceled-at-delivery");
            return;
        }

        if (response != null) {
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
        }

        if (response.cancelled) {
            request.addMarker("intermediate-response");
        } else {
            request.finish("done");
        }

        if (onDelivered != null) {
            onDelivered.run();
        }
    }
}
