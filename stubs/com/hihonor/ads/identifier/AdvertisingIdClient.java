// Stand-in for Honor's advertising-id client (Honor devices' id service). No such service runs
// here, so no id is given.
package com.hihonor.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class Info {
        public String id;
        public boolean isLimit;
    }
}
