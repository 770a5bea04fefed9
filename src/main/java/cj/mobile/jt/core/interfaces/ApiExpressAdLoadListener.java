package cj.mobile.jt.core.interfaces;

import cj.mobile.jt.core.controller.AdUnit;

/** Hears each ad unit of a load that is ready, or the load's error. */
public interface ApiExpressAdLoadListener extends IAdLoadListener {
    void onAdLoad(AdUnit unit);
}
