package com.rennedex.ad.splash;

import com.rennedex.core.ad.BaseAdSlot;

/**
 * An own splash ad, filled by its loader through the Builder.
 */
public class SplashSlot extends BaseAdSlot {
}
