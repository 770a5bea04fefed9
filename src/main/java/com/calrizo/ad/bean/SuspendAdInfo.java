/*
 * BaseAdInfo subclass whose getAdType reports "flow"; it keeps an optional PomeBadgeState view
 * that is set from outside and destroys that view after the base release runs.
 */
package com.calrizo.ad.bean;

import com.calrizo.core.ad.base.BaseAdInfo;
import com.calrizo.core.ad.view.PomeBadgeState;
import com.calrizo.core.offer.AdOffers;
import com.calrizo.core.space.AdSpace;

public class SuspendAdInfo extends BaseAdInfo {
    private PomeBadgeState adView;

    public SuspendAdInfo(AdOffers adOffers, AdSpace adSpace) {
        super(adSpace);
        _common_impl(adOffers);
    }

    @Override
    public String getAdType() {
        return "flow";
    }

    @Override
    public void release(){
        super.release();
        if(adView!=null){
            adView.destroy();
        }

    }

    /**
     * Until this is called, release has no view to destroy.
     */
    public void setAdView(PomeBadgeState adView) {
        this.adView = adView;
    }
}
