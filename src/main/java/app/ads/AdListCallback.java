/*
 * Receives either a raw list of loaded ads or the AdError explaining why loading failed.
 */
package app.ads;

import com.qualavan.api.AdError;

import java.util.List;

public interface AdListCallback {
    void onAdsLoaded(List adList);

    void onAdsLoadFailed(AdError error);
}
