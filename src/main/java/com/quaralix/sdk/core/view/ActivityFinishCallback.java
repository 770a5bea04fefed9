package com.quaralix.sdk.core.view;

import com.quaralix.sdk.AdReleasable;

/**
 * Closes the page or view that shows an own ad once the ad has ended.
 */
public interface ActivityFinishCallback extends AdReleasable {
}
