/*
 * A task that POSTs a JSON body to the tracking event endpoint with the synchronous client after
 * adding a bid header, and passes the caller's handler to receive the outcome.
 */
package com.selvavio.stu.upload;

import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.ResponseHandler;
import com.selvavio.core.logging.Timber;

import java.net.URL;

public class TrackPostTask implements Runnable {

    public final String json;
    public final ResponseHandler handler;

    public TrackPostTask(TrackUploader trackUploader,String body,ResponseHandler handler) {
        this.json = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            final URL url = new URL("https", "t.service.example", "tracking/sdk/event");
            IHttpClient httpClient = HttpClientFactory.getSyncClient();
            httpClient.addBidHeader();
            // If anything throws before or during this call without reaching the handler, the
            // error is only logged. Neither the success nor the failure bookkeeping in
            // TrackUploader runs.
            httpClient.post(url.toString(), json,true, handler);
        } catch (Throwable t) {
            Timber.e(t);
        }
    }
}
