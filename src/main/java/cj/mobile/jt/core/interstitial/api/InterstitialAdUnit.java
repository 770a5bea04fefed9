package cj.mobile.jt.core.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.interstitial.JuTuiInterstitialListener;
import cj.mobile.jt.core.modle.AdData;

import com.bumptech.glide.Glide;

/** An interstitial ad: a dialog with its image and a close label. */
public final class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(AdData data, int index, JuTuiAdSlot slot) {
        super(data, index, slot);
    }

    public void show(Activity activity, JuTuiInterstitialListener listener) {
        Dialog dialog = new Dialog(activity);
        FrameLayout view = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(data.imageUrl).into(image);
        view.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setPadding(24, 8, 24, 8);
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        image.setOnClickListener(v -> {
            click(activity);
            listener.onAdClicked();
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.setContentView(view, new FrameLayout.LayoutParams(-1, -1));
        dialog.show();
        reportShow();
        listener.onAdPresent();
    }
}
