/*
 * Reports the result of loading an ad's material resources for the given delegate as a
 * LoadResState passed to EventLogger.prepareEvent.
 */
package com.rennedex.core.service.logrecord.util;

import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.service.logrecord.EventLogger;

/**
 * 素材资源加载.
 */
public class LoadResLogger {

    public final boolean enabled;
    public final AdDelegate loader;

    public LoadResLogger(AdDelegate loader, boolean ok) {
        this.loader = loader;
        this.enabled = ok;
    }

    /**
     * Either branch prepares exactly one event; ok picks setSuccess, otherwise setFail.
     */
    public void logResult(boolean ok) {
        if (ok) {
            EventLogger.prepareEvent(
                    5, "",
                    loader, new LoadResState().setSuccess(2, 1, 0));
        } else {
            EventLogger.prepareEvent(
                    5, "",
                    loader, new LoadResState().setFail(2));
        }
    }

}
