/*
 * Derives a coarse network code from the active network that ConnectivityManager reports,
 * consulting TelephonyManager only for mobile connections. It returns 0 whenever a system service
 * or the active network is missing, so callers cannot tell no network from an unavailable service.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public abstract class NetworkTypeUtil {


    /**
     * 获取网络类型
     *
     * @return 0 无网络，1 WiFi，2-4 移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            int subtype = info.getSubtype();
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return 0;
            }
            //下列移动网络状况需要进行额外的判断
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE
                    && !manager.isNetworkRoaming()) {
                // Reached only for LTE without roaming; LTE while roaming falls past every later
                // test to the final return 2, as does EVDO_0 while roaming.
                return 4;
            }
            //3G网络
            if (subtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !manager.isNetworkRoaming())) {
                return 3;
            }
            //2G网络
            if (subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || subtype == TelephonyManager.NETWORK_TYPE_EDGE
                    || (subtype == TelephonyManager.NETWORK_TYPE_CDMA && manager.isNetworkRoaming())) {
                return 2;
            }
            // Any other mobile subtype, such as HSPA or an unknown one, also counts as 2.
            return 2;
        }
        // Types other than Wi-Fi and mobile, for example Ethernet, return 0, the same as no
        // network.
        return 0;
    }

}
