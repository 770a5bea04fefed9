/*
 * Starts the Skip2 follow-up for an ad unit whose dpStatus is 1. It first records timing and
 * counts in a KeyValueStore. It then relaunches BaseAdActivity either with skip2.link as the
 * landing URL and dpStatus 3, or with the true flag and dpStatus 4.
 */
package com.qualavan;

import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;

public abstract class Skip2Handler {

    public static void applySkip2Status(AdgainAdUnit adgainAdUnit) {
        SkipConfig skip2 = adgainAdUnit.skip2;
        // The log line reads skip2.link before the dpStatus check, so skip2 must be non-null on
        // every call.
        AdgainLog.error("-----Skip2Util:dpStatus  " + adgainAdUnit.dpStatus + " " + adgainAdUnit.skip2.link);
        if (adgainAdUnit.dpStatus != 1) {
            return;
        }

        KeyValueStore keyValueStore = new KeyValueStore(SdkManager.getInstance().getContext());
        keyValueStore.putLong("s2Latest", System.currentTimeMillis());
        // s2Total counts every Skip2 start, and the per-ad key stores the latest start time for
        // that ad id.
        keyValueStore.putLong("s2Total", keyValueStore.getLong("s2Total", 0) + 1);
        keyValueStore.putLong("s2_adid_" + skip2.adId, System.currentTimeMillis());


        // Type 1, or any link starting with "http" (which includes https), takes the web landing
        // path.
        if ((skip2.type == 1 || skip2.link.startsWith("http"))) {
            adgainAdUnit.setLandUrl(adgainAdUnit.skip2.link);
            adgainAdUnit.dpStatus = 3;
            BaseAdActivity.launch(false, adgainAdUnit);
        } else {
            adgainAdUnit.dpStatus = 4;
            BaseAdActivity.launch(true, adgainAdUnit);
        }
    }
}
