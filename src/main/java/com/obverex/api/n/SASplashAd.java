package com.obverex.api.n;

/** A loaded splash ad. */
public interface SASplashAd extends SABaseAd {
}
