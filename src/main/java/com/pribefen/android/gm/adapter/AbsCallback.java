/*
 * Holds its target softly: get() returns null once memory pressure clears it, so callers must
 * check.
 */
package com.pribefen.android.gm.adapter;

import java.lang.ref.SoftReference;

public abstract class AbsCallback<T> {
    // 引用
    private final SoftReference<T> mSoftReference;

    public AbsCallback(T t) {
        mSoftReference = new SoftReference<>(t);
    }

    public T get() {
        return mSoftReference.get();
    }
}
