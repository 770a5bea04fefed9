package org.telrarix.ad.sdk.listener;

/**
 * Events of a shown ad. INSTANCE ignores them.
 */
public interface InterstitialAdListener {
    InterstitialAdListener INSTANCE = new InterstitialAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdSkipped() {
    }
}
