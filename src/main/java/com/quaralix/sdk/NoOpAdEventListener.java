/*
 * Leaves only onMessage abstract; every other callback is empty, and onShow is final so subclasses
 * cannot override it.
 */
package com.quaralix.sdk;

public abstract class NoOpAdEventListener implements AdEventListener {
    @Override
    public final void onShow() {
    }

    @Override
    public void onErrorCode(int code) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onComplete() {
    }
}
