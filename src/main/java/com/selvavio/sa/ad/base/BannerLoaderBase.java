/*
 * Abstract base for banner ad loaders. It adds nothing to AbstractAdLoader and only passes the
 * activity reference and event up to it.
 */
package com.selvavio.sa.ad.base;

import android.app.Activity;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.event.AbstractAdLoader;

import java.lang.ref.SoftReference;

public abstract class BannerLoaderBase extends AbstractAdLoader {

    public BannerLoaderBase(SoftReference<Activity> reference, BaseEvent event) {
        super(reference, event);
    }


}
