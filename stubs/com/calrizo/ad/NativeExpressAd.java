/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.CalrizoAdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeExpressAdListener;

import org.json.JSONObject;

import java.util.Collections;

public class NativeExpressAd extends CalrizoBaseAd {
    private NativeExpressAdListener listener;

    public NativeExpressAd(Context context, CalrizoAdSize size) {
        super(context);
    }

    public void setListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "native_express";
    }

    @Override
    protected void onLoaded(JSONObject ad) {
        listener.onAdReceive(Collections.singletonList(new NativeExpressAdInfo(context, ad, listener)));
    }

    @Override
    protected void onFailed(CalrizoError error) {
        listener.onAdFailed(error);
    }
}
