package com.qualavan;

import android.content.Context;

/**
 * Reads the OAID through the first id provider that the device supports.
 */
public final class AidFetcher {
    private AidFetcher() {
    }

    public static void fetch(Context context, DeviceIdCallback callback) {
        AdStatusCallback provider = new HonorIdProvider(context);
        if (provider.isReady()) {
            provider.onResult(callback);
        } else {
            callback.onFailure(new DeviceIdException("no advertising id provider"));
        }
    }
}
