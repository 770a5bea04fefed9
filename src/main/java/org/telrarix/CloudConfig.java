package org.telrarix;

/**
 * Routes of the ad cloud.
 */
public class CloudConfig {
    public String getHttpsAdsCloudRoute() {
        return "http://ads.telrarix.example/mgo/v1/ads";
    }
}
