package cj.mobile.common;

/** The SDK's server addresses, all under one base address. */
public class UrlConfig {
    public static String baseUrl = "http://sdk.cjmobile.ad";
    /** The placement configuration: which networks fill a placement, in which order. */
    public static String initUrl = baseUrl + "/api/v1/init";
    /** The SDK's own ("sup") ad for a placement. */
    public static String logUrl = baseUrl + "/api/v1/supply";
    /** A click on the SDK's own ad. */
    public static String eventUrl = baseUrl + "/api/v1/click";
    /** A show of the SDK's own ad. */
    public static String crashUrl = baseUrl + "/api/v1/show";
    /** Request, fill, show, click and error reports of every network. */
    public static String reportUrl = baseUrl + "/api/v1/report";
    /** A reward that the server checks before the app hands it out. */
    public static String rewardUrl = baseUrl + "/api/v1/reward";
}
