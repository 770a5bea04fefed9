/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdvertData;

/**
 * What every loaded ad of the stand-in shares: its price (RMB cents), what it shows, the bid
 * notices, and the placeholder view: one solid block with a close (or skip) control.
 */
public abstract class PtgAd {
    static final double ECPM = 100;
    protected final Context context;
    private final AdvertData advertData;
    protected boolean destroyed;

    protected PtgAd(Context context, String slotId) {
        this.context = context;
        this.advertData = new AdvertData(slotId);
    }

    public double getEcpm() {
        return ECPM;
    }

    public AdvertData getAdvertData() {
        return advertData;
    }

    /** The bid won; the placeholder has no one to tell. */
    public void notifyBidWin(int price, int secondPrice) {
    }

    /** The bid lost; the placeholder has no one to tell. */
    public void notifyBidLoss(AdBidLossReason reason) {
    }

    public void destroy() {
        destroyed = true;
    }

    protected FrameLayout placeholder(String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#FFCC80"));
        ad.setTextColor(Color.parseColor("#3E2000"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#E65100"));
        close.setOnClickListener(v -> {
            if (frame.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) frame.getParent()).removeView(frame);
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }
}
