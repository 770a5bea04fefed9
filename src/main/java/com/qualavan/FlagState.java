package com.qualavan;

public abstract class FlagState {
    /**
     * Process-wide mutable flag, false until set; reads and writes are unsynchronized.
     */
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
