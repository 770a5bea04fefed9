package com.obverex.core.base.type;

import java.util.Locale;

/** The ad formats an ad request can ask for; the request names it by its name. */
public enum AdType {
    SPLASH, INTERSTITIAL, REWARD, BANNER, NATIVE, NATIVE_SELF_RENDER, DRAW;

    /** The format as reports name it. */
    public String getScene() {
        return name().toLowerCase(Locale.ROOT);
    }
}
