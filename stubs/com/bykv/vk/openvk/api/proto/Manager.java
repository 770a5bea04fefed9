// Stand-in for Pangle's plug-in bridge interface Manager (com.bykv, not served): only the members the code calls.
package com.bykv.vk.openvk.api.proto;

import android.content.Context;

public interface Manager {
    Loader createLoader(Context context);
    Bridge getBridge(int sdkId);
    ValueSet values();
}
