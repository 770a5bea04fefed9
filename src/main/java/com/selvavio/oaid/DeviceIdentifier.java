package com.selvavio.oaid;

import android.content.Context;

/**
 * Reads the device's OAID. The vendors' OAID services (MSA and the phone makers' own) are device
 * services that are not rebuilt here, so the answer is always that none is available; DeviceInfo
 * then goes on without an OAID, as on a device that has no such service.
 */
public final class DeviceIdentifier {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
