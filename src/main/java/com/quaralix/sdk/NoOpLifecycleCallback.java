/*
 * Empty DeviceLifecycleCallback implementation, so subclasses override only the events they need.
 */
package com.quaralix.sdk;

public class NoOpLifecycleCallback implements DeviceLifecycleCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
