/* Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk, a vendor jar not on Maven): no Xiaomi push service is reached,
   so no registration id is ever issued. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
