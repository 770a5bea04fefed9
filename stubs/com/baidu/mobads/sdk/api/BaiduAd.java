// Stand-in for the common part of Baidu Mobads' ads (vendor SDK, not served): a placeholder ad that
// loads at once for any placement id (none for an empty one), with its eCPM and bid reports.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

abstract class BaiduAd {
    final Context context;
    final String adPlaceId;
    String bidResult;

    BaiduAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    onFailed(-1, "no ad for an empty placement");
                } else {
                    onLoaded();
                }
            }
        });
    }

    /** The app id that requests carry; the placeholder needs none. */
    public void setAppSid(String appSid) {
    }

    public void destroy() {
    }

    abstract void onLoaded();

    abstract void onFailed(int code, String msg);

    public String getECPMLevel() {
        return "100";
    }

    public void biddingSuccess(String price) {
        bidResult = "win " + price;
    }

    public void biddingFail(String reason) {
        bidResult = "loss " + reason;
    }

    public void biddingSuccess(Map<String, Object> map, BiddingListener listener) {
        biddingSuccess(String.valueOf(map.get("ecpm")));
    }

    public void biddingFail(Map<String, Object> map, BiddingListener listener) {
        biddingFail(String.valueOf(map.get("reason")));
    }

    /** The placeholder: a solid view that is clicked as a whole, with a close control. */
    FrameLayout placeholder(final Runnable onClick, final Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x29, 0x62, 0xFF));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }
}
