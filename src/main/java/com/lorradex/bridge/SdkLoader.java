/*
 * Implements Loader by forwarding each load request to one callback as a SparseArray. The array
 * holds the input values, or starts empty when input is null, plus the ad type under -99999982 and
 * Void.class under -99999985. The EventListener argument is not passed on.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.annotation.CompatFlags;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Loader;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

@CompatFlags(slots = {0, 1, 851, 33})
public class SdkLoader implements Loader {

    public final Function<SparseArray<Object>, Void> callback;

    public SdkLoader(Function<SparseArray<Object>, Void> callback) {
        this.callback = callback;
    }

    @Override
    public void load(int adType, ValueSet input, EventListener listener) {
        if (callback != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            // When input is given, its array is used instead of a fresh one, so its entries travel
            // with the request. The two puts below overwrite any existing entries under those
            // keys.
            if (input != null) sparse = input.sparseArray();
            sparse.put(-99999982, adType);
            sparse.put(-99999985, Void.class);
            callback.apply(sparse);
        }
    }
}
