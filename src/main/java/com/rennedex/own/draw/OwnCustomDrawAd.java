package com.rennedex.own.draw;

import com.rennedex.platform.ad_adapter.draw.DrawAdAdapter;
import com.rennedex.platform.custom.draw.MsCustomDrawAd;
import com.rennedex.platform.custom.draw.MsCustomDrawAdapter;

/**
 * The own draw ad as the developer gets it.
 */
public class OwnCustomDrawAd extends MsCustomDrawAd {
    public final DrawAdAdapter ownAd;

    public OwnCustomDrawAd(MsCustomDrawAdapter adapter, String platform, DrawAdAdapter ownAd) {
        super(adapter, platform);
        this.ownAd = ownAd;
    }
}
