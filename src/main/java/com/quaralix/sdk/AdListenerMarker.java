package com.quaralix.sdk;

/**
 * Marks an ad group that can be chained after another one.
 */
public interface AdListenerMarker {
}
