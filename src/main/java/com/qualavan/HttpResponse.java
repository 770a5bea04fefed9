package com.qualavan;

import java.util.List;

/**
 * The status, headers and body bytes of one HTTP exchange.
 */
public final class HttpResponse {
    public final int statusCode;
    public final List headers;
    public final byte[] content;

    public HttpResponse(int statusCode, List headers, byte[] content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List getHeaders() {
        return headers;
    }
}
