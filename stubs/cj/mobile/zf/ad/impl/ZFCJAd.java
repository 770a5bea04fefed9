/*
 * Stand-in for the ZF ad SDK in the build that the cj.mobile SDK bundles (cj.mobile.zf), which no
 * registry serves and the tree does not hold. Ad service: it is not rebuilt. A request with an ad id
 * loads one plain placeholder ad (a solid view) once the SDK is started, and reports the callbacks
 * that the code listens for. Only the members the code calls.
 */
package cj.mobile.zf.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.zf.ZFCJAdSdk;
import cj.mobile.zf.exception.ZFCJAdError;

import java.util.UUID;

/** What every ad of the stand-in shares: its ad id, price, request id, load and placeholder view. */
public abstract class ZFCJAd {
    /** The price of the placeholder ad, in RMB cents. */
    public static final int BID_PRICE = 100;
    protected final Activity activity;
    protected String adId;
    private final String reqId = UUID.randomUUID().toString();

    protected ZFCJAd(Activity activity) {
        this.activity = activity;
    }

    public void setZFCJAdId(String adId) {
        this.adId = adId;
    }

    public int getZFCJBidPrice() {
        return BID_PRICE;
    }

    public String getZFCJReqId() {
        return reqId;
    }

    public void loadZFCJAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ZFCJAdSdk.getInstance().isInit()) {
                onFailed(new ZFCJAdError(10001, "sdk not init"));
            } else if (adId == null || adId.isEmpty()) {
                onFailed(new ZFCJAdError(10002, "ad id is empty"));
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(ZFCJAdError error);

    /** One solid block with a close (or skip) control, which removes it and runs onClose once. */
    public static FrameLayout placeholder(Context context, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setBackgroundColor(Color.parseColor("#CE93D8"));
        ad.setTextColor(Color.parseColor("#311B3A"));
        ad.setGravity(Gravity.CENTER);
        ad.setText("广告");
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#4A148C"));
        close.setOnClickListener(v -> {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }
}
