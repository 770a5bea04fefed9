package com.quaralix.sdk;

import java.util.List;

/**
 * Sends each monitoring url of a list.
 */
public final class TrackSender {
    public static void send(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            SdkInitializer.report(url);
        }
    }
}
