package com.qualavan;

/**
 * A full-screen unit being shown: its views' actions become the listener's callbacks.
 */
public class FullScreenAd extends AdActionObserver {
    public final FullScreenAdController.FullScreenAdListener listener;

    public FullScreenAd(FullScreenAdController.FullScreenAdListener listener, String uuid) {
        super(uuid);
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        listener.onStart();
        listener.onAdLoaded();
    }

    @Override
    public void onShow() {
        listener.onAdStatusChanged(true);
    }

    @Override
    public void onClick() {
        listener.onAdClicked2();
    }

    @Override
    public void onClose() {
        stop();
        listener.onAdClosed4();
        listener.onStop();
    }
}
