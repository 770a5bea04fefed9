/*
 * Merges the countdown-finish and failure callbacks into one listener type, adding nothing.
 */
package com.quaralix.sdk;

public interface CountdownListener extends CountDownFinishListener, FailureCallback {
}
