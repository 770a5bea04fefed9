/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;

import cj.mobile.wm.common.bean.WMAdSlot;

import java.util.HashMap;
import java.util.Map;

/** What every placeholder ad shares: its request, material info and (absent) price. */
public abstract class WMAd {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected WMAdSlot slot;
    private final String requestId = Long.toString(System.nanoTime());

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getAdInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("crid", "placeholder");
        info.put("adTitle", "广告");
        info.put("AdDescription", "广告");
        info.put("materialUrls", "");
        return info;
    }

    public String getRequestId() {
        return requestId;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
    }
}
