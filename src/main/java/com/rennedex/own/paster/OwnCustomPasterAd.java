package com.rennedex.own.paster;

import android.view.View;

import com.rennedex.core.ad.paster.PasterAd;
import com.rennedex.platform.custom.paster.MsCustomPasterAd;
import com.rennedex.platform.custom.paster.MsCustomPasterAdapter;

/**
 * The own paster ad as the developer gets it: the own ad's view.
 */
public class OwnCustomPasterAd extends MsCustomPasterAd {
    public final PasterAd ownAd;

    public OwnCustomPasterAd(MsCustomPasterAdapter adapter, String platform, PasterAd ownAd) {
        super(adapter, platform);
        this.ownAd = ownAd;
    }

    @Override
    public View getAdView() {
        return ownAd.getAdView();
    }
}
