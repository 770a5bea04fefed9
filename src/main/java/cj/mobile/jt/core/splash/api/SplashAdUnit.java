package cj.mobile.jt.core.splash.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.splash.JuTuiSplashListener;

import com.bumptech.glide.Glide;

/** A splash ad: its image over the container, a skip label, dismissed when skipped or after 5 s. */
public final class SplashAdUnit extends AdUnit {
    private boolean dismissed;

    public SplashAdUnit(AdData data, int index, JuTuiAdSlot slot) {
        super(data, index, slot);
    }

    public void show(ViewGroup parent, JuTuiSplashListener listener) {
        FrameLayout view = new FrameLayout(parent.getContext());
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(parent.getContext()).load(data.imageUrl).into(image);
        view.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(parent.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x80000000);
        skip.setPadding(24, 8, 24, 8);
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        image.setOnClickListener(v -> {
            click(v.getContext());
            listener.onAdClicked();
        });
        Runnable dismiss = () -> {
            if (!dismissed) {
                dismissed = true;
                parent.removeView(view);
                listener.onAdDismissed();
            }
        };
        skip.setOnClickListener(v -> dismiss.run());
        parent.removeAllViews();
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        view.postDelayed(dismiss, 5000);
        reportShow();
        listener.onAdPresent();
    }
}
