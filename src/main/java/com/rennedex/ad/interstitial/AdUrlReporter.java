package com.rennedex.ad.interstitial;

import android.content.Context;

import com.rennedex.core.utils.EmptyCallback;
import com.rennedex.core.utils.HttpRequester;

/**
 * Sends an ad's monitor urls (exposure, click).
 */
public class AdUrlReporter {
    public static void report(Context context, String[] urls) {
        HttpRequester.request(context, urls, new EmptyCallback());
    }
}
