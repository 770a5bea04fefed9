/*
 * Contract for objects whose resources are freed by a single release call.
 */
package com.quaralix.sdk;

public interface AdReleasable {

    void release();
}
