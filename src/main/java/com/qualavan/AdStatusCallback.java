package com.qualavan;

/**
 * Reports the status of an ad.
 */
public interface AdStatusCallback {
    /**
     * Get the status of ad.
     *
     * @return true for success ,and false for failed.
     */
    boolean isReady();

    /**
     * Receives a {@link DeviceIdCallback} result.
     *
     * @param callback the result.
     */
    void onResult(DeviceIdCallback callback);
}
