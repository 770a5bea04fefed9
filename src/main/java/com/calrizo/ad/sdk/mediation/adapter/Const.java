/*
 * Holds the log-tag prefix that the init loader joins with its class name.
 */
package com.calrizo.ad.sdk.mediation.adapter;

public class Const {
    public static final String TAG = "Calrizo";
}
