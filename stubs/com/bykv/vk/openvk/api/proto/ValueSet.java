// Stand-in for Pangle's plug-in bridge interface ValueSet (com.bykv, not served): only the members the code calls.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface ValueSet {
    SparseArray<Object> sparseArray();
}
