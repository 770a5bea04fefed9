package com.qualavan;

/**
 * AdLoadListener will listener the ad load status.
 */
public interface AdLoadCallback {

    /**
     * callback when ad load is success.
     *
     * @param adRequest request object.
     * @param callResult request callResult.
     */
    void onLoaded(AdRequest2 adRequest, CallResult callResult);

    /**
     * callback when ad load is failed.
     *
     * @param adRequest request object.
     * @param adError request error.
     */
    void onFailed(AdRequest2 adRequest, AdError2 adError);
}
