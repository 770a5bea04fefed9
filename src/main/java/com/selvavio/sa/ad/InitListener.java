/*
 * Receives an initialization outcome: readiness, or an error code and message.
 */
package com.selvavio.sa.ad;

public interface InitListener {

    void onReady();
    void onError(String code, String message);
}
