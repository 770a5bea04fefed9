/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * What every loaded ad of the stand-in shares: its price (RMB cents), its request id, the bid
 * reports, and the placeholder view: one solid block with a close (or skip) control.
 */
public abstract class JyAd {
    static final int ECPM = 100;
    protected final Context context;
    private final String requestId = UUID.randomUUID().toString();

    protected JyAd(Context context) {
        this.context = context;
    }

    public int getEcpm() {
        return ECPM;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    /** The bid won; the placeholder has no one to tell. */
    public void reportBiddingSuccess(Map<String, Object> info) {
    }

    /** The bid lost; the placeholder has no one to tell. */
    public void reportBiddingFail(Map<String, Object> info) {
    }

    protected FrameLayout placeholder(String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#AED581"));
        ad.setTextColor(Color.parseColor("#1B3A0B"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#33691E"));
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
