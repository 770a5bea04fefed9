/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api;

public interface SYAdSdkInitCallback {
    void onFail(int errorCode, String errMsg);

    void onSuccess();
}
