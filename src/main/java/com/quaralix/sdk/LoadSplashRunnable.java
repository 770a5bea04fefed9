/*
 * Runnable that, when run, calls AdLoader4.runCompare for the stored loader, request and callback
 * with code 21 and no ad list.
 */
package com.quaralix.sdk;

public final class LoadSplashRunnable implements Runnable {
    public final AdLoader4 loader;
    public final AdLoader request;
    public final ListLoadCallback callback;

    public LoadSplashRunnable(AdLoader4 loader, AdLoader request, ListLoadCallback callback) {
        this.loader = loader;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdLoader4.runCompare(this.loader, this.request, 21, this.callback, null);
    }
}
