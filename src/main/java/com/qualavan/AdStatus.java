package com.qualavan;

/**
 * Whether a loader is between requests or has one in flight.
 */
public enum AdStatus {
    AdStatusNone, AdStatusLoading
}
