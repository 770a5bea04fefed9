package org.telrarix.ad.sdk.callback;

import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * Receives the ads of the requested position.
 */
public interface LoadCallback {
    void loadExec(AdsDTO ads);
}
