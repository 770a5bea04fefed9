package com.qualavan;

/**
 * A failed network request: the response that came back, if any, or the cause.
 */
public class AdError2 extends Exception {
    public final NetworkResponse networkResponse;

    public AdError2() {
        this.networkResponse = null;
    }

    public AdError2(String message) {
        super(message);
        this.networkResponse = null;
    }

    public AdError2(NetworkResponse response) {
        super(response == null ? null : "HTTP " + response.statusCode);
        this.networkResponse = response;
    }

    public AdError2(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
