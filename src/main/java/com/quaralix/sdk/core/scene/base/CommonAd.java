package com.quaralix.sdk.core.scene.base;

import com.quaralix.sdk.core.scene.AdInfo;

/**
 * 各类广告的通用能力：竞价结果、价格、展示判断与交互监听
 */
public interface CommonAd<L extends BaseInteractionListener> {
    boolean isCanShow();

    int getPrice();

    boolean isRealPrice();

    void bidWin(String winnerPlatformName, int winnerPrice);

    void bidLoss(int lossCode, String winnerPlatformName, int winnerPrice);

    AdInfo getAdInfo();

    void setInteractionListener(BaseInteractionListener listener);
}
