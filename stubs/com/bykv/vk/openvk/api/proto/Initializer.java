// Stand-in for Pangle's plug-in bridge interface Initializer (com.bykv, not served): only the members the code calls.
package com.bykv.vk.openvk.api.proto;

import android.content.Context;

public interface Initializer {
    Manager getManager();
    void init(Context context, ValueSet valueSet);
    boolean isInitSuccess();
}
