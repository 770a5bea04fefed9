package com.rennedex.ad.view;

import com.rennedex.core.safe.SafeRunnable;

/**
 * Fails the video preparation after a player error.
 */
public class ErrorTask extends SafeRunnable {
    public final CacheStateHelper cacheStateHelper;
    public final int what;
    public final int extra;

    public ErrorTask(CacheStateHelper cacheStateHelper, int what, int extra) {
        this.cacheStateHelper = cacheStateHelper;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void safeRun() {
        cacheStateHelper.fail(what, "player error extra:" + extra);
    }
}
