/*
 * Abstract base for splash loaders. It keeps the SplashEvent with its own type and, at
 * construction, takes the ad container from that event.
 */
package com.selvavio.sa.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.splash.SplashEvent;

import java.lang.ref.SoftReference;

public abstract class SplashAdLoaderBase extends AbstractAdLoader {

    public ViewGroup container;

    public SplashEvent loader;

    public SplashAdLoaderBase(SoftReference<Activity> reference, SplashEvent loader) {
        super(reference, loader);
        this.loader = loader;
        // The container is read once, here. A null loader leaves container null, and any throwable
        // from getAdContainer is logged instead of failing construction.
        try {
            if (loader != null) {
                this.container = loader.getAdContainer();
            }
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

}
