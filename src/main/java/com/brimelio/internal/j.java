/*
 * Single-method interface reporting a connection state as a boolean.
 */
package com.brimelio.internal;

public interface j {
    boolean isConnected();
}
