/*
 * Holds one static Boolean flag, which stays null until assigned.
 */
package com.quaralix.sdk;

public final class AdConfigFlags {
    public static Boolean enabled;
}
