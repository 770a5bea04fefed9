package com.obverex.api.n;

/** A loaded draw ad. */
public interface SADrawAd extends SABaseAd {
}
