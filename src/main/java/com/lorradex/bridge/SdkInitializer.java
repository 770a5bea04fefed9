/*
 * Adapts the Initializer interface onto a single callback function. Each method tags a SparseArray
 * under key -99999987 with its own request code (-999000, -999001 or -999002) and passes it to the
 * callback. getManager wraps the answer in an SdkManager, init forwards the caller's values
 * together with the Context, and isInitSuccess reads a Boolean back. With a null callback, every
 * method returns null, does nothing or returns false.
 */
package com.lorradex.bridge;

import android.content.Context;
import android.util.SparseArray;

import com.lorradex.annotation.CompatFlags;
import com.bykv.vk.openvk.api.proto.Initializer;
import com.bykv.vk.openvk.api.proto.Manager;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

@CompatFlags(slots = {0, 1, 851, 34})
public class SdkInitializer implements Initializer {

    public Function<SparseArray<Object>, Object> callback;

    public SdkInitializer(Function<SparseArray<Object>, Object> callback) {
        this.callback = callback;
    }

    @Override
    public Manager getManager() {
        if (callback != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, -999000);
            // The answer is cast unchecked to Function. A non-Function answer throws
            // ClassCastException here, while null is passed on and SdkManager replaces it with its
            // default handler.
            Object ret = callback.apply(sparse);
            return new SdkManager((Function) ret);
        }
        return null;
    }

    @Override
    public void init(Context context, ValueSet valueSet) {
        // All three of callback, valueSet and context must be non-null, or initialization is
        // silently skipped.
        if (callback != null && valueSet != null && context != null) {
            SparseArray<Object> sparse = valueSet.sparseArray();
            // The request code and the Context (under -998000) are put into the array obtained
            // from valueSet, next to the caller's own entries.
            sparse.put(-99999987, -999001);
            sparse.put(-998000, context);
            callback.apply(sparse);
        }
    }

    @Override
    public boolean isInitSuccess() {
        SparseArray<Object> sparse = new SparseArray<>();
        sparse.put(-99999987, -999002);
        if (callback != null) {
            Object o = callback.apply(sparse);
            // Any non-Boolean answer, including null, counts as not initialized.
            if (o instanceof Boolean) {
                return (boolean) o;
            } else {
                return false;
            }
        }
        return false;
    }
}
