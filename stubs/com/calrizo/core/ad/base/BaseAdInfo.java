/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.core.ad.base;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

/** One loaded ad: its price, its age and its bid notices. An ad older than 30 minutes is over time. */
public abstract class BaseAdInfo {
    protected final Context context;
    protected final JSONObject ad;
    private final long loadedAt = SystemClock.elapsedRealtime();
    protected boolean released;

    protected BaseAdInfo(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    public int getBidPrice() {
        return ad.optInt("ecpm");
    }

    public boolean isOvertime() {
        return released || SystemClock.elapsedRealtime() - loadedAt > 30 * 60 * 1000L;
    }

    public void sendLossNotice(int winnerPrice, int reason) {
    }

    public void release() {
        released = true;
    }
}
