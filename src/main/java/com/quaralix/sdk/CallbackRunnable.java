package com.quaralix.sdk;

/**
 * 回调任务
 */
public final class CallbackRunnable implements Runnable {
    public final AdCandidate task;

    /**
     * Holds the candidate so AdSourceParser.releaseAd runs for it only when this task runs.
     */
    public CallbackRunnable(AdCandidate task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AdSourceParser.releaseAd(task);
    }
}
