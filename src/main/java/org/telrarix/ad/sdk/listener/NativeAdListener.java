package org.telrarix.ad.sdk.listener;

/**
 * Events of a shown ad. INSTANCE ignores them.
 */
public interface NativeAdListener {
    NativeAdListener INSTANCE = new NativeAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdSkipped() {
    }

    default void onAdComplete() {
    }
}
