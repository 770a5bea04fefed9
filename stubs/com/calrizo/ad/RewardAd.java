/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.RewardAdListener;

import org.json.JSONObject;


public class RewardAd extends CalrizoBaseAd {
    private RewardAdListener listener;

    public RewardAd(Context context) {
        super(context);
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "reward";
    }

    @Override
    protected void onLoaded(JSONObject ad) {
        listener.onAdReceive(new RewardAdInfo(context, ad, listener));
    }

    @Override
    protected void onFailed(CalrizoError error) {
        listener.onAdFailed(error);
    }
}
