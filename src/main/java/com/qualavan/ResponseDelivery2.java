/*
 * Hands request results to the thread of the given Handler. Success and failure both wrap the
 * request and a CallResult in a DeliveryRunnable and post it through an Executor backed by
 * handler.post.
 */
package com.qualavan;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ResponseDelivery2 implements AdLoadCallback {

  public final Executor executor;

  public ResponseDelivery2(final Handler handler) {
    this.executor = new Executor() {
      @Override
      public void execute(Runnable command) {
        handler.post(command);
      }
    };
  }

  @Override
  public void onLoaded(final AdRequest2 request, CallResult result) {
    postResponseWithCallback(request, result, null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onFailed(AdRequest2 request, AdError2 error) {
    // Unlike the success path, failure does not call markDelivered.
    request.addMarker("post-error");
    CallResult result = CallResult.ofError(error);
    executor.execute(new DeliveryRunnable(request, result, null));
  }

  @SuppressWarnings("unchecked")
  public void postResponseWithCallback(AdRequest2 request, CallResult result,
      Runnable runnable) {
    // Marked delivered before posting. The optional runnable goes to DeliveryRunnable, and
    // onLoaded passes null.
    request.markDelivered();
    request.addMarker("post-response");
    executor.execute(new DeliveryRunnable(request, result, runnable));
  }
}
