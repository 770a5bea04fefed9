/*
 * Marker interface with no methods; ShakeHintRemoveTask casts its instance to AdEventCallback to
 * reach the ad view.
 */
package com.selvavio.deeplink;

public interface Listener {
}
