/*
 * Runs the main-thread half of a splash load: SplashLoadRunnable posts it to the wrapper's timeout
 * handler, and it calls loadSplashAd with every argument the runnable captured.
 */
package cj.mobile.ad2;

public class SplashLoadPostRunnable implements Runnable {
    public final SplashLoadRunnable runnable;

    public SplashLoadPostRunnable(SplashLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.outer.loadSplashAd(runnable.context, runnable.appId, runnable.slotId, runnable.sceneId, runnable.width, runnable.height, runnable.listener, runnable.callback);
    }
}
