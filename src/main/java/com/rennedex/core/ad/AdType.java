package com.rennedex.core.ad;

/**
 * 广告类型，value 为接口中的 ad_type
 */
public enum AdType {
    SPLASH(1), INTERSTITIAL(2), REWARD(3), BANNER(4), RECYCLER(5), DRAW(6), FULL_SCREEN_VIDEO(7), PASTER(8);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
