/*
 * Gets one location reading, if the privacy config allows it, from the GPS and network providers
 * and keeps the latest latitude and longitude in shared fields that toJson later turns into a JSON
 * object with a timestamp in seconds. requestLocation must run first for the fields to hold
 * anything but 0. The first fix from either provider unregisters both listeners, and a timer
 * unregisters them after 5 seconds in any case. When location use is not allowed, the coordinates
 * are copied from the privacy config instead.
 */
package com.selvavio.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.PrivacyConfig;
import com.selvavio.core.bean.LocationBean;

import org.json.JSONObject;

/**
 * Permission is checked at runtime in requestLocation before any update is requested, which is why
 * the lint check is suppressed here.
 */
@SuppressLint("MissingPermission")
public class LocationHelper {

    public LocationManager locationManager;

    /**
     * Both coordinates start at 0 and hold whatever was written last by either listener or by the
     * privacy-config fallback; toJson reads them as they are.
     */
    public double latitude = 0;
    public double longitude = 0;

    /**
     * The listeners are kept in fields so that either callback and the timeout can unregister both
     * of them.
     */
    public LocationListener gpsListener;
    public LocationListener networkListener;

    /**
     * The instance is built when LocationHolder is first accessed, because the JVM initializes a
     * nested class lazily.
     */
    public static class LocationHolder {
        public static final LocationHelper instance = new LocationHelper();
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        LocationBean locationBean = new LocationBean();
        locationBean.setLat(latitude);
        locationBean.setLon(longitude);
        // The time is in whole seconds: integer division truncates, so 12,345 ms becomes 12.
        locationBean.setTime(System.currentTimeMillis() / 1000);
        try {
            object.put("lat", locationBean.getLat());
            object.put("lon", locationBean.getLon());
            object.put("time", locationBean.getTime());
            // Every object gets type 1, whatever the source of the coordinates.
            object.put("type", 1);
        } catch (Exception ignored) {

        }
        return object;
    }

    /**
     * Either starts asynchronous location requests or copies a configured location; it returns
     * before any fix arrives, so toJson called right after it may still see the old values.
     */
    public void requestLocation() {
        PrivacyConfig privacyConfig = StarsCoreSdk.getInstance().getPrivacyConfig();
        if (privacyConfig.isCanUseLocation()) {
            // The manager is fetched again on every call and replaces the previous reference.
            locationManager = (LocationManager) StarsCoreSdk.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);

            gpsListener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Whichever provider reports first wins. Removing both listeners stops the
                    // other provider from overwriting the coordinates later.
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        if (locationManager != null) {
                            if (gpsListener != null) {
                                locationManager.removeUpdates(gpsListener);
                            }
                            if (networkListener != null) {
                                locationManager.removeUpdates(networkListener);
                            }
                        }
                    } catch (Throwable ignored) {

                    }
                }


                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };

            // This mirrors the GPS listener, so a network fix also ends both requests.
            networkListener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        if (locationManager != null) {
                            if (gpsListener != null) {
                                locationManager.removeUpdates(gpsListener);
                            }
                            if (networkListener != null) {
                                locationManager.removeUpdates(networkListener);
                            }
                        }
                    } catch (Throwable ignored) {

                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };

            // If the system service is unavailable, nothing is requested and the coordinates keep
            // their earlier values.
            if (locationManager != null) {
                // Stop listening after 5 seconds if no fix has arrived.
                Handler handler = new Handler(Looper.getMainLooper());
                // The timeout is posted before the requests. It removes both listeners after 5,000
                // ms whether or not a fix has arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (locationManager != null) {
                                if (gpsListener != null) {
                                    locationManager.removeUpdates(gpsListener);
                                }
                                if (networkListener != null) {
                                    locationManager.removeUpdates(networkListener);
                                }
                            }
                        } catch (Throwable ignored) {

                        }
                    }
                }, 5 * 1000);

                try {
                    Looper mainLooper = Looper.getMainLooper();

                    boolean fine;
                    boolean coarse;
                    // Fine permission is required for GPS, while either permission is enough for
                    // the network provider.
                    fine = ContextCompat.checkSelfPermission(StarsCoreSdk.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    coarse = ContextCompat.checkSelfPermission(StarsCoreSdk.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                    if (fine || coarse) {
                        if (fine) {
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                // The callbacks run on the main looper, the same thread as the
                                // timeout, so the field writes and removals do not interleave.
                                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsListener, mainLooper);
                            }
                        }

                        // This runs even when GPS was requested, so both providers race and the
                        // first fix cancels the other.
                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, networkListener, mainLooper);
                        }
                    }


                } catch (Throwable ignored) {

                }
            }
        } else {
            // When location use is disallowed and no location is configured, the coordinates are
            // left as they were.
            if (privacyConfig.getLocation() != null) {
                latitude = privacyConfig.getLocation().getLat();
                longitude = privacyConfig.getLocation().getLon();
            }
        }
    }
}
