package com.rennedex.platform.custom.paster;

import android.view.View;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.paster.PasterAd;
import com.rennedex.core.loader.InteractionListener;

/**
 * The paster ad that a custom adapter hands to the developer.
 */
public class MsCustomPasterAd extends BaseAd<InteractionListener> implements PasterAd {
    public MsCustomPasterAd(MsCustomPasterAdapter adapter, String platform) {
        super(adapter, platform);
    }

    /** A custom network shows its paster itself, through the adapter. */
    @Override
    public View getAdView() {
        return null;
    }
}
