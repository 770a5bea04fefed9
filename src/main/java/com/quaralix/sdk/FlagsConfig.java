/*
 * Extends FlagsBase with one fixed default flags value set at construction.
 */
package com.quaralix.sdk;

public final class FlagsConfig extends FlagsBase {
    public final long defaultFlags;

    public FlagsConfig() {
        this.defaultFlags = 536870912L;
    }
}
