package com.selvavio.sa.bid;

/** The ad format of a mediation slot; LoaderFactory picks each network's loader by its ordinal. */
public enum AdType {
    SPLASH,
    BANNER,
    INTR,
    NATIV,
    REWARD,
    /** A format that no network loader takes. */
    OTHER,
    RENDER
}
