/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.bean;

/** A loaded ad of the given ad id. */
public class ZFCJAdInfo {
    private final String adId;

    public ZFCJAdInfo(String adId) {
        this.adId = adId;
    }

    public String getZFCJAdId() {
        return adId;
    }
}
