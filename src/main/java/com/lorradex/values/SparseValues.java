package com.lorradex.values;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/**
 * Builds a ValueSet over the keys of a SparseArray.
 */
public final class SparseValues {
    /**
     * Answers every request with null.
     */
    public static final Function<SparseArray<Object>, Object> DEFAULT_HANDLER = request -> null;

    private final SparseArray<Object> values;

    private SparseValues(SparseArray<Object> values) {
        this.values = values;
    }

    public static SparseValues from(SparseArray<Object> values) {
        return new SparseValues(values != null ? values : new SparseArray<>());
    }

    public ValueSet build() {
        final SparseArray<Object> copy = values.clone();
        return () -> copy;
    }
}
