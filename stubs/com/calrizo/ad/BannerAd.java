/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BannerAdListener;

import org.json.JSONObject;


public class BannerAd extends CalrizoBaseAd {
    private BannerAdListener listener;

    public BannerAd(Context context) {
        super(context);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "banner";
    }

    @Override
    protected void onLoaded(JSONObject ad) {
        listener.onAdReceive(new BannerAdInfo(context, ad, listener));
    }

    @Override
    protected void onFailed(CalrizoError error) {
        listener.onAdFailed(error);
    }
}
