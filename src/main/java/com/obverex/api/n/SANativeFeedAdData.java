package com.obverex.api.n;

/** A loaded native feed ad. */
public interface SANativeFeedAdData extends SABaseAd {
}
