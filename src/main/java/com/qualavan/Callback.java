package com.qualavan;

/**
 * A callback with nothing to report; NoOpCallback is its empty form.
 */
public interface Callback {
}
