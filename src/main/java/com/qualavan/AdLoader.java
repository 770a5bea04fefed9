/*
 * Checks the environment before queuing an ad bid request, and sends every early failure to the
 * callback's onAdError. The checks run in a fixed order: the request queue must exist, an ad URL
 * must be configured, and that URL's host must be reachable. Only then is an AdBidRequest built
 * from the request and callback and added to the NetworkManager queue. Any exception from URL
 * parsing or queuing is logged and reported as a network error.
 */
package com.qualavan;

import android.text.TextUtils;

import com.qualavan.api.AdError;

import java.net.URL;
import java.util.List;

/**
 * Creates ad requests and reports the results to a callback.
 */
public abstract class AdLoader {
    /**
     * Callbacks for {@link #loadAd(AdRequest3, RequestCallback)}.
     */
    public interface RequestCallback {
        /**
         * Invoked when ads have been loaded.
         *
         * @param adUnitList The loaded ad units.
         * @param request    The client request object.
         */
        public void onAdLoaded(List adUnitList, AdRequest3 request);

        /**
         * Invoked when ad request failed to load.
         *
         * @param errorCode    Error code describing the reason for failure.
         * @param errMsg       string error message.
         * @param failedAddUrl attempted add URL.
         * @param request      The client request object.
         * @see AdError
         */
        public void onAdError(int errorCode, String errMsg, String failedAddUrl, AdRequest3 request);
    }

    /**
     * Creates a new ad request with the given criteria and calls
     * the appropriate callback methods based on the result.
     *
     * @param request  The client request object.
     * @param callback The callback object that we will call with the result of the request.
     */
    public static void loadAd(final AdRequest3 request, final RequestCallback callback) {
        // This check sits outside the try, so a missing queue always gives the fixed "request
        // queue exception" message. The queue is fetched again when the bid request is added
        // rather than kept from this check.
        if (NetworkManager.getRequestQueue() == null) {
            if (callback != null) {
                callback.onAdError(AdError.ERROR_AD_NETWORK.getErrorCode(), "request queue exception", null, request);
            }
            return;
        }
        try {
            final String adUrl = AdConfigManager.getInstance().getAdUrl();
            if (TextUtils.isEmpty(adUrl)) {
                if (callback != null) {
                    callback.onAdError(AdError.ERROR_AD_BAD_REQUEST.getErrorCode(), AdError.ERROR_AD_BAD_REQUEST.getMessage(), null, request);
                }
                return;
            }
            // new URL throws MalformedURLException for a string that is not a URL. That exception
            // falls into the catch below and is reported as a network error carrying its message.
            String host = new URL(adUrl).getHost();

            if (!RequestUtils.isHostReachable(host)) {
                if (callback != null) {
                    callback.onAdError(AdError.ERROR_AD_NETWORK.getErrorCode(), "no network exception", null, request);
                }
                return;
            }

            // The callback is passed into the bid request, so any result after queuing reaches the
            // caller through it rather than from this method.
            AdBidRequest bidRequest = new AdBidRequest(adUrl, request, callback);
            NetworkManager.getRequestQueue().add(bidRequest);
        } catch (Throwable t) {
            AdgainLog.errorWithThrowable("RequestFactory loadAd error: ", t);
            if (callback != null) {
                callback.onAdError(AdError.ERROR_AD_NETWORK.getErrorCode(), t.getMessage(), null, request);
            }
        }
    }
}
