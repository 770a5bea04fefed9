/*
 * Unchecked SDK exception that carries only a message, with no cause.
 */
package com.quaralix.sdk;

public class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String msg) {
        super(msg);
    }
}
