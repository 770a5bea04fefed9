/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeAdListener;

import org.json.JSONObject;

import java.util.Collections;

public class NativeAd extends CalrizoBaseAd {
    private NativeAdListener listener;

    public NativeAd(Context context) {
        super(context);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "native";
    }

    @Override
    protected void onLoaded(JSONObject ad) {
        listener.onAdReceive(Collections.singletonList(new NativeAdInfo(context, ad, listener)));
    }

    @Override
    protected void onFailed(CalrizoError error) {
        listener.onAdFailed(error);
    }
}
