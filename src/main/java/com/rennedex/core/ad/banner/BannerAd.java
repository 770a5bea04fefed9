/*
 * Abstract banner ad that turns render and show calls into event records: render prepares an event
 * of kind 5 carrying a TypeMsg whose data is 2, and both showAd overloads log kind 5 and then
 * report the SDK event URL held by the delegate. Size and close-button settings are accepted but
 * do nothing at this level.
 */
package com.rennedex.core.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.router.log.bean.TypeMsg;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.EventReporter;

public abstract class BannerAd extends BaseAd implements IBannerAd {
    private AdDelegate adWrapper;

    public BannerAd(AdDelegate adWrapper, String bizToken) {
        super(adWrapper, bizToken);
        this.adWrapper = adWrapper;
    }

    @Override
    public void render() {
        EventLogger.prepareEvent(5, "", adWrapper, new TypeMsg().setData(2));
    }


    @Override
    public void showAd(ViewGroup container) {
        EventLogger.logEvent(5, "", adWrapper);
        // The null checks skip only the URL report when the delegate or its SDK info is missing;
        // the log call above runs either way.
        if (adWrapper != null && adWrapper.getSdkAdInfo() != null) {
            EventReporter.report(adWrapper.getSdkAdInfo().getEventUrl());
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        EventLogger.logEvent(5, "", adWrapper);
        if (adWrapper != null && adWrapper.getSdkAdInfo() != null) {
            EventReporter.report(adWrapper.getSdkAdInfo().getEventUrl());
        }
    }

    @Override
    public void setWidthAndHeight(int width, int height) {

    }

    @Override
    public void setCloseButtonVisible(boolean visible) {

    }
}
