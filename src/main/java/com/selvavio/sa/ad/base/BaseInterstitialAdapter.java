/*
 * Abstract base for interstitial loaders. The InterstitialEvent goes to AbstractAdLoader and is
 * also kept in the public loader field with its own type, so subclasses can use it directly.
 */
package com.selvavio.sa.ad.base;

import android.app.Activity;

import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.interstitial.InterstitialEvent;

import java.lang.ref.SoftReference;

public abstract class BaseInterstitialAdapter extends AbstractAdLoader {

    public InterstitialEvent loader;

    public BaseInterstitialAdapter(SoftReference<Activity> reference, InterstitialEvent loader) {
        super(reference, loader);
        this.loader = loader;
    }

}
