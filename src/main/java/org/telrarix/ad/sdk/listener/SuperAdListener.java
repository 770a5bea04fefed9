package org.telrarix.ad.sdk.listener;

/**
 * Events of a rendered ad, passed from its views to the chip that owns it. INSTANCE ignores them.
 */
public interface SuperAdListener {
    SuperAdListener INSTANCE = new SuperAdListener() {
    };

    default void clicks() {
    }

    default void shows() {
    }

    default void closeAd() {
    }

    default void skipped() {
    }

    default void reward() {
    }

    default void startPlay() {
    }
}
