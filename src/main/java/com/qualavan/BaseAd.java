package com.qualavan;

import android.app.Activity;

/**
 * What a loader tells its loaded ad: the host activity's pauses and resumes, and the bid price.
 */
public interface BaseAd {
    int getBidPrice();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
