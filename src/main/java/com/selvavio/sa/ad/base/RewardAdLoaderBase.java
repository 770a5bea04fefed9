/*
 * Abstract base for reward video loaders. The RewardVideoEvent goes to AbstractAdLoader and is
 * also stored in the public loader field with its own type, for direct use by subclasses.
 */
package com.selvavio.sa.ad.base;

import android.app.Activity;

import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.reward.RewardVideoEvent;

import java.lang.ref.SoftReference;

public abstract class RewardAdLoaderBase extends AbstractAdLoader {
    public RewardVideoEvent loader;

    public RewardAdLoaderBase(SoftReference<Activity> activitySoftReference,
                              RewardVideoEvent loader) {
        super(activitySoftReference, loader);
        this.loader = loader;
    }

}
