/*
 * Holds one process-wide AdConfig4 reference in a mutable static field.
 */
package com.quaralix.sdk;

public final class AdGlobals {

    public static AdConfig4 instance;
}
