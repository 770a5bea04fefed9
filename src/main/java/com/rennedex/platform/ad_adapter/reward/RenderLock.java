package com.rennedex.platform.ad_adapter.reward;

/**
 * Collects the two results of rendering an own reward ad (its H5 page and its media) and tells the
 * callback once both are in.
 */
public class RenderLock {
    public interface Callback {
        default void onRendered(boolean h5Result, boolean mediaResult) {
        }
    }

    private final Callback callback;
    private Boolean h5Result;
    private Boolean mediaResult;

    public RenderLock(Callback callback) {
        this.callback = callback;
    }

    public synchronized void setH5Result(boolean result) {
        h5Result = result;
        check();
    }

    public synchronized void setMediaResult(boolean result) {
        mediaResult = result;
        check();
    }

    private void check() {
        if (h5Result != null && mediaResult != null) {
            callback.onRendered(h5Result, mediaResult);
        }
    }
}
