package cj.mobile.jt.core;

import android.content.Context;

/** The jt SDK's start: its app id and the app's privacy answers; no ad loads before it. */
public final class JuTuiAdSdk {
    private static volatile boolean initComplete;
    public static String appId = "";
    public static JuTuiPrivacyController privacyController;

    public static void init(Context context, String appId, JuTuiPrivacyController controller) {
        JuTuiAdSdk.appId = appId;
        privacyController = controller;
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }
}
