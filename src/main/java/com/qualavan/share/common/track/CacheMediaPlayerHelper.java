package com.qualavan.share.common.track;

/**
 * Rewrites a tracker URL just before it is sent, such as filling in the ad's macros.
 */
public interface CacheMediaPlayerHelper {
    String rewriteUrl(String url);
}
