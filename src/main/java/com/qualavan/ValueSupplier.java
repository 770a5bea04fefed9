/*
 * Supplies one int value on request through getValue, which takes no arguments.
 */
package com.qualavan;

public interface ValueSupplier {
    int getValue();
}
