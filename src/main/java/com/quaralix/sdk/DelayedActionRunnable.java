/*
 * Runnable form of calling close(19) on the held AdUiController, so it can be scheduled.
 */
package com.quaralix.sdk;

public final class DelayedActionRunnable implements Runnable {
    public final AdUiController target;

    public DelayedActionRunnable(AdUiController controller) {
        target = controller;
    }

    @Override
    public final void run() {
        target.close(19);
    }
}
