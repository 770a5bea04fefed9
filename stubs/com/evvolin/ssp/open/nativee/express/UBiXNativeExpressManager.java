/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.nativee.express;

import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXBaseManager;

import java.util.Collections;

public class UBiXNativeExpressManager extends UBiXBaseManager {
    private UBiXNativeExpressAdListener listener;

    public void loadNativeExpressAd(Context context, String slotId, UBiXNativeExpressAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "native_express";
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSucceed(Collections.singletonList(new NativeExpressAd(context, ad)));
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }
}
