/*
 * Implements Manager on top of a factory function that answers requests tagged under key
 * -99999987. createLoader asks the factory for a loader function and wraps it in an SdkLoader.
 * values asks for a SparseArray and turns it into a ValueSet through SparseValues. queryFunction
 * fetches a Function by request code, and getBridge always returns null.
 */
package com.lorradex.bridge;

import android.content.Context;
import android.util.SparseArray;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.values.SparseValues;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Loader;
import com.bykv.vk.openvk.api.proto.Manager;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

@CompatFlags(slots = {0, 1, 851, 48})
public class SdkManager implements Manager {

    public final Function<SparseArray<Object>, Object> factory;

    public SdkManager(Function<SparseArray<Object>, Object> factory) {
        // A null factory is replaced by SparseValues.DEFAULT_HANDLER, so factory is never null and
        // the methods below call apply without checks.
        this.factory = factory != null ? factory : SparseValues.DEFAULT_HANDLER;
    }

    public Function<SparseArray<Object>, Object> queryFunction(final int mark) {
        SparseArray<Object> action = new SparseArray<>();
        // Mark 1 is remapped to request code 999801, and every other mark is sent unchanged; for
        // example, mark 5 sends 5. An answer that is not a Function yields null.
        action.put(-99999987, mark == 1 ? 999801 : mark);
        Object o = factory.apply(action);
        return o instanceof Function ? (Function) o : null;
    }

    @Override
    public Loader createLoader(Context context) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, -999800);
        args.put(-998000, context);
        // Key -99999985 carries Function.class here, where SdkLoader.load puts Void.class.
        args.put(-99999985, Function.class);
        Object o = factory.apply(args);
        // The answer is cast unchecked. A null answer still gives an SdkLoader, whose load then
        // does nothing.
        return new SdkLoader((Function<SparseArray<Object>, Void>) o);
    }

    @Override
    public Bridge getBridge(int sdkId) {
        return null;
    }

    @Override
    public ValueSet values() {
        SparseArray<Object> internal = new SparseArray<>();
        internal.put(-99999987, -99999986);
        Object o = factory.apply(internal);
        // Only a SparseArray answer is converted. Anything else, including null, yields null
        // rather than an empty ValueSet.
        if (o instanceof SparseArray) {
            SparseArray<Object> values = (SparseArray<Object>) o;
            return SparseValues.from(values).build();
        }
        return null;
    }
}
