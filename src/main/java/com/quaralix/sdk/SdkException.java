/*
 * Checked exception whose message always has a fixed version suffix appended.
 */
package com.quaralix.sdk;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message + ". Version: 2.7.1");
    }

    public SdkException(String message, Throwable cause) {
        super(message + ". Version: 2.7.1", cause);
    }
}
