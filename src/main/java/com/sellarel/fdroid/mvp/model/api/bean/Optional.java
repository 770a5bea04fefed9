/*
 * Holder for a value that may be null. isEmpty checks for null, get throws NoSuchElementException
 * when the value is null, and getIncludeNull returns the value as it is. empty() creates a single
 * shared empty instance the first time it is called and stores it in the public static field NULL.
 */
package com.sellarel.fdroid.mvp.model.api.bean;

import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

public class Optional<M> {
    public final M optional;

    public Optional(@Nullable M optional) {
        this.optional = optional;
    }

    @SuppressWarnings("unchecked")
    public static Optional<Void> empty() {
        // After the first call creates the shared instance, every later call returns that same
        // object.
        if (NULL == null) {
            NULL = new Optional<>(null);
        }
        return NULL;
    }

    /**
     * This field is public and assignable, so if anything other than null has been stored here,
     * empty() returns that object.
     */
    public static Optional<Void> NULL;

    public boolean isEmpty() {
        return optional == null;
    }

    public M get() {
        if (optional == null) throw new NoSuchElementException("No value present");
        return optional;
    }

    public M getIncludeNull() {
        return optional;
    }
}
