/*
 * Abstract base for loaders driven by a NativeExpressEvent. The event goes to AbstractAdLoader and
 * is also kept in the public loader field with its specific type, so subclasses can call it
 * without a cast.
 */
package com.selvavio.sa.ad.base;

import android.app.Activity;

import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.nativeexpress.NativeExpressEvent;

import java.lang.ref.SoftReference;

public abstract class BaseFeedAdapter extends AbstractAdLoader {
    public NativeExpressEvent loader;

    public BaseFeedAdapter(SoftReference<Activity> reference,
                           NativeExpressEvent loader) {
        super(reference, loader);
        this.loader = loader;
    }

}
