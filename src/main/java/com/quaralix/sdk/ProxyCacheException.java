package com.quaralix.sdk;

/**
 * A video could not be fetched or cached by the media proxy.
 */
public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }
}
