/*
 * Stand-in for the mgmobi ad SDK (com.mgmobi.adsdk), which no registry serves; the fw channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobi.adsdk.lib.interf;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/** A loaded banner or feed ad: the placeholder as its view. */
public class PtgNativeExpressAd extends PtgAd {
    private View view;

    public PtgNativeExpressAd(Context context, JSONObject ad) {
        super(context, ad);
    }

    public View getExpressAdView() {
        if (view == null) view = view(() -> { }, null);
        return view;
    }
}
