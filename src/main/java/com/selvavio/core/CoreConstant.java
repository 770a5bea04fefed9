/*
 * Process-wide static settings; StarsCoreSdk.init overwrites APP_ID, APP_SECRET and WX_APP_ID from
 * the supplied config.
 */
package com.selvavio.core;

import android.app.Application;

public class CoreConstant {
    public static Application APP;
    public static String APP_ID = "";
    public static String APP_SECRET = "app_secret";
    public static int MEDIA_ID;
    public static int TIMEOUT;
    public static String WX_APP_ID ="";
}
