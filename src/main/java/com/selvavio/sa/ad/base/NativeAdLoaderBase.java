/*
 * Abstract base for native render loaders. The RenderEvent goes to AbstractAdLoader and is also
 * kept in the public loader field with its own type, for direct use by subclasses.
 */
package com.selvavio.sa.ad.base;

import android.app.Activity;

import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.render.RenderEvent;

import java.lang.ref.SoftReference;

public abstract class NativeAdLoaderBase extends AbstractAdLoader {

    public RenderEvent loader;

    public NativeAdLoaderBase(SoftReference<Activity> reference,
                              RenderEvent loader) {
        super(reference, loader);
        this.loader = loader;
    }

}
