/*
 * Empty marker interface with no methods, so implementing it adds no behavior.
 */
package com.quaralix.sdk;

public interface AdEventMarker {
}
