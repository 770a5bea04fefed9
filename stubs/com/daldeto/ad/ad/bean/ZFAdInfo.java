/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad.ad.bean;

/** A loaded ad of the given ad id. */
public class ZFAdInfo {
    private final String adId;
    private boolean released;

    public ZFAdInfo(String adId) {
        this.adId = adId;
    }

    public String getZFAdId() {
        return adId;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
