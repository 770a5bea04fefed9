package com.qualavan;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

/**
 * The SDK's request queues (ad, tracking) and its user agent.
 */
public final class NetworkManager {
    private static RequestQueue requestQueue;
    private static RequestQueue requestQueueV2;
    private static String userAgent;

    private NetworkManager() {
    }

    /** The ad and report queue; null until the SDK is initialized. */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null && SdkManager.getInstance().isInitialized()) {
            requestQueue = new DefaultLandPage(new SslHttpStack(ProtocolEnablingSocketFactory.create(5000)), 0, 0,
                    new ResponseDelivery2(new Handler(Looper.getMainLooper())));
        }
        return requestQueue;
    }

    /** The queue of stored trackers, which delivers off the main thread. */
    public static synchronized RequestQueue getRequestQueueV2() {
        if (requestQueueV2 == null && SdkManager.getInstance().isInitialized()) {
            requestQueueV2 = new DefaultLandPage(new SslHttpStack(ProtocolEnablingSocketFactory.create(5000)), 0, 0);
        }
        return requestQueueV2;
    }

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(SdkManager.getInstance().getContext());
            } catch (Throwable t) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }
}
