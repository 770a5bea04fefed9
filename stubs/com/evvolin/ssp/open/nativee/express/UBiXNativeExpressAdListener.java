/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.nativee.express;

import com.evvolin.ssp.open.AdError;

import java.util.List;

public interface UBiXNativeExpressAdListener {
    void onAdLoadFailed(AdError error);

    void onAdLoadSucceed(List<NativeExpressAd> ads);
}
