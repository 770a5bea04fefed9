package cj.mobile.jt.core;

import android.content.Context;

/** A load of one slot: its context, the slot, and the request id the answer must carry (empty: any). */
public final class AdRequest {
    public final Context context;
    public final JuTuiAdSlot slot;
    public String requestId = "";

    public AdRequest(Context context, JuTuiAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public Context getContext() {
        return context;
    }
}
