package com.quaralix.sdk;

/**
 * Marks an overlay that gives way while the splash gold popup shows: it hears onAdLoaded then.
 */
public interface ExclusiveOverlayCallback {
}
