/*
 * Describes one ad offer as seen by selection code. It exposes ranking values (score, load time,
 * level, price), state checks, its loader and source config, show and teardown calls, and a loss
 * report used when another candidate wins a bid.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.base.CommonAd;

public interface AdCandidate {
    float getScore();

    long getLoadTime();

    int getLevel();

    String getAdId();

    AdLoader getAdSpec();

    AdSourceConfig getAdConfig();

    int getStatus();

    boolean isLoaded();

    boolean isRequesting();

    boolean isValid();

    boolean isReady();

    boolean isCanShow();

    boolean isExpired();

    boolean isBidding();

    boolean isSupportCache();

    int getPrice();

    void setLoadListener(ListenerWrapper<AdCandidate> listenerWrapper);

    <MAd extends CommonAd<?>> MAd getAd();

    void show();

    void destroy();

    void release();

    void setShowListener(AdInteractionListener adInteractionListener);

    void reportLoss(AdCandidate winner, int lossCode, String winnerPlatformName, int winnerPrice);
}
