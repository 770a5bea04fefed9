package com.elrinor.core.utils;

/**
 * The app's id at the bidding service and the service's routes.
 */
public final class Config {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String CONFIG_URL = "http://ads.telrarix.example/mgo/v1/config";
    public static final String REPORT_URL = "http://ads.telrarix.example/mgo/v1/report";

    private Config() {
    }
}
