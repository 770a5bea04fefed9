package com.qualavan;

import java.io.IOException;
import java.util.Map;

/**
 * Performs a request over HTTP and turns the answer into a NetworkResponse, retrying as the
 * request's policy allows.
 */
public abstract class HttpStack implements ResponseParser {

    public abstract HttpResponse performRequest(AdRequest2 request, Map additionalHeaders) throws IOException;

    @Override
    public NetworkResponse parse(AdRequest2 request) throws AdError2 {
        while (true) {
            long start = System.currentTimeMillis();
            try {
                HttpResponse response = performRequest(request, request.getHeaders());
                NetworkResponse networkResponse = new NetworkResponse(response.statusCode, response.content, false,
                        System.currentTimeMillis() - start, response.headers);
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    return networkResponse;
                }
                AdError2 error = new AdError2(networkResponse);
                if (response.statusCode < 500 || !request.retryOnServerError) {
                    throw error;
                }
                request.getRetryPolicy().retry(error);
            } catch (IOException e) {
                request.getRetryPolicy().retry(new AdError2(e));
            }
        }
    }
}
