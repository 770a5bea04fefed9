/*
 * Callback contract for start, stop, pause and resume events.
 */
package com.quaralix.sdk;

public interface DeviceLifecycleCallback {
    public void onStart();
    public void onStop();
    public void onPause();
    public void onResume();
}
