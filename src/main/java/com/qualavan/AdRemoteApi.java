package com.qualavan;

import android.os.Binder;

/**
 * The binder types of the Honor OAID service that OaidServiceProxy talks to.
 */
public final class AdRemoteApi {
    private AdRemoteApi() {
    }

    /** The callback binder that the OAID service answers on. */
    public abstract static class AdCallback extends Binder {
    }
}
