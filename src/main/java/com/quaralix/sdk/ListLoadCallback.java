/*
 * Failure callback with a required result method plus optional no-op loaded, partial and empty
 * hooks.
 */
package com.quaralix.sdk;

import java.util.List;

public interface ListLoadCallback extends FailureCallback {

    void onResult(List<AdCandidate> ads);

    default void onLoaded(List<AdCandidate> ts) {
    }

    default void onPartial(List<AdCandidate> ts) {
    }

    default void onEmpty() {
    }

}
