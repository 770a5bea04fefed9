/*
 * Mutable process-wide SDK flags and settings, shared through one holder instance whose fields
 * callers read and write directly.
 */
package com.selvavio.sa.loader;

public class SdkState {
    public boolean enabled = false;
    public boolean initialized = false;
    public String serverUrl = "";
    public String appId = "";
    public String channel = "";
    public String extra = "";

    // Holds the shared instance
    public static class StateHolder {
        public static final SdkState INSTANCE = new SdkState();
    }
}
