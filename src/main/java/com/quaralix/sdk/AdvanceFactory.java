package com.quaralix.sdk;

/**
 * Builds the view factory that renders an own ad from its data proxy.
 */
public final class AdvanceFactory {
    public static AdViewFactory create(int adType, AdProxyImpl proxy) {
        return proxy != null ? new AdViewFactory(proxy) : null;
    }
}
