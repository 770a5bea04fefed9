package com.elrinor.core.utils;

/**
 * The ad networks a bid source reports under; the names match the fields of AdPlatform.
 */
public enum AdChannel {
    mg, ms, fw, szyd, wm, yt, jt, ky
}
