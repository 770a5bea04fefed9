/*
 * Base for full-screen video ads that keeps its own reference to the delegate, does nothing on
 * render, and on showAd logs an event and reports the delegate's event URL.
 */
package com.rennedex.core.ad.fullscreenvideo;

import android.app.Activity;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.EventReporter;

public abstract class FullScreenVideoAd extends BaseAd implements IFullScreenVideoAd {
    private AdDelegate adWrapper;

    public FullScreenVideoAd(AdDelegate adWrapper, String token) {
        super(adWrapper, token);
        this.adWrapper = adWrapper;
    }

    @Override
    public void render() {
        //默认不渲染
    }

    @Override
    public void showAd(Activity activity) {
        EventLogger.logEvent(5, "", adWrapper);
        // The log call above always runs, but the event URL is reported only when both the
        // delegate and its SdkAdInfo are non-null.
        if (adWrapper != null && adWrapper.getSdkAdInfo() != null) {
            EventReporter.report(adWrapper.getSdkAdInfo().getEventUrl());
        }
    }
}
