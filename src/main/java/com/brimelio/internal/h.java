/*
 * Single-method callback interface that accepts a String message through log.
 */
package com.brimelio.internal;

public interface h {
    void log(String message);
}
