package com.obverex.api.n;

/** A loaded reward ad. */
public interface SARewardAd extends SABaseAd {
}
