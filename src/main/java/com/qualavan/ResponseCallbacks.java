package com.qualavan;

import java.util.Map;

/**
 * Holder of the cache entry that a parsed response carries.
 */
public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    /** The body and headers of a response as it may be cached. */
    public static class ResponseCallback {
        public byte[] data;
        public Map responseHeaders;
    }
}
