package org.telrarix;

import android.content.Context;

import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * The chips' base listener: reports shows and clicks of the ad to its tracking URLs; the chip adds
 * its own handling on top.
 */
public class ChipAdListener implements SuperAdListener {
    protected final Context context;
    protected final AdCore adCore;
    protected final AdInfoDTO adInfo;

    public ChipAdListener(Context context, AdCore adCore, AdInfoDTO adInfo) {
        this.context = context;
        this.adCore = adCore;
        this.adInfo = adInfo;
    }

    @Override
    public void clicks() {
        StatisticsChip.INSTANCE.reportClick(context, adCore, adInfo);
    }

    @Override
    public void shows() {
        StatisticsChip.INSTANCE.reportShow(context, adCore, adInfo);
    }

    @Override
    public void closeAd() {
    }

    @Override
    public void skipped() {
    }
}
