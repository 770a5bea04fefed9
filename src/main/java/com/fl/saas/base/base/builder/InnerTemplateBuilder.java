/*
 * Holds the width, height, layout type, ad count and listener for a template ad request, with
 * chained setters that return the builder held in the base class. The type parameter is the
 * concrete builder type, so chained calls keep that type. Default covers the plain case, and
 * Builder adds a Build contract for subclasses. Failures go to the stored listener when one is
 * set.
 */
package com.fl.saas.base.base.builder;

import android.content.Context;

import com.fl.saas.base.annotation.API;
import com.fl.saas.base.base.BaseBuilder;
import com.fl.saas.base.base.Build;
import com.fl.saas.base.interfaces.AdViewListener;
import com.fl.saas.base.interfaces.AdViewTemplateListener;
import com.fl.saas.base.type.AdType;
import com.fl.saas.config.exception.YdError;

@Deprecated
public abstract class InnerTemplateBuilder<T> extends BaseBuilder<T> implements AdEventListener<AdViewTemplateListener> {
    /**
     * Concrete builder for template ads that returns itself from every chained setter.
     */
    @API(AdType.Template)
    @Deprecated
    public static class Default extends InnerTemplateBuilder<Default> {
        @Deprecated
        public Default(Context context) {
            super(context);
            // Points the inherited builder field at this instance so setAdCount, setWidth and the
            // other setters return this Default; without it they would return whatever the base
            // class left there.
            this.builder = this;
        }
    }

    public int adCount;
    public int height;
    public int layoutType;
    public int width;
    /**
     * Gets the failure callback in onAdFailed and is returned by getEventListener; it may stay
     * null.
     */
    public AdViewTemplateListener listener;

    /**
     * Abstract variant that also implements Build with a second type parameter; unlike Default,
     * its constructor does not assign builder itself.
     */
    @Deprecated
    public abstract static class Builder<T, S> extends InnerTemplateBuilder<T> implements Build<S> {
        @Deprecated
        public Builder(Context context) {
            super(context);
        }

    }
    @Deprecated
    public InnerTemplateBuilder(Context context) {
        super(context);
    }

    @Override
    @Deprecated
    public void onAdFailed(YdError error) {
        // Reads the field into a local once, so a reassignment after the null check cannot make
        // the call below dereference null.
        AdViewListener listener = this.listener;
        if (null != listener) {
            listener.onAdFailed(error);
        }
    }

    @Deprecated
    public int getAdCount() {
        return adCount;
    }

    /**
     * Stores the value as given, with no range check, and returns builder for chaining; the width,
     * height and layout type setters work the same way.
     */
    @Deprecated
    public T setAdCount(int adCount) {
        this.adCount = adCount;
        return builder;
    }

    @Deprecated
    public int getHeight() {
        return height;
    }

    @Deprecated
    public T setHeight(int height) {
        this.height = height;
        return builder;
    }

    @Deprecated
    public int getLayoutType() {
        return layoutType;
    }

    @Deprecated
    public T setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return builder;
    }

    @Deprecated
    public int getWidth() {
        return width;
    }

    @Deprecated
    public T setWidth(int width) {
        this.width = width;
        return builder;
    }

    @Deprecated
    @Override
    public AdViewTemplateListener getEventListener() {
        return this.listener;
    }
}
