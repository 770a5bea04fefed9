package com.quaralix.sdk.core;

public interface YoLocationProvider {
    double getLongitude();
    double getLatitude();
}
