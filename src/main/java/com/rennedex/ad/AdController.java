package com.rennedex.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdk.R;
import com.rennedex.platform.ad_adapter.splash.SplashAdDelegate;
import com.rennedex.platform.ad_adapter.splash.SplashAdWrap;

/**
 * Renders the own splash: the ad's image over the container, a skip control, and the hidden close
 * control of the eye that stays after the app's closing animation.
 */
public class AdController {
    public static class AdSetting {
        /** 0: render the splash view; 2: no view (the ad is shown by the app) */
        public int renderMode;
    }

    public final AdSetting adSetting = new AdSetting();
    public final SplashAdDelegate delegate;
    public final Bitmap image;
    public boolean started;
    public int state;

    public AdController(SplashAdDelegate delegate, Bitmap image) {
        this.delegate = delegate;
        this.image = image;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void showSplash(ViewGroup container) {
        final SplashAdWrap ad = delegate.splashAd;
        if (ad.adBase.splashView == null) {
            Context context = delegate.getContext();
            FrameLayout root = new FrameLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.onClick();
                }
            });
            root.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(context);
            skip.setId(R.id.mgms_skipView);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.DKGRAY);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.onSkip();
                }
            });
            root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            ImageView eyeClose = new ImageView(context);
            eyeClose.setId(R.id.ms_click_eye_close);
            eyeClose.setBackgroundColor(Color.DKGRAY);
            eyeClose.setVisibility(View.GONE);
            root.addView(eyeClose, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
            root.addOnAttachStateChangeListener(new AttachStateListener(this));
            ad.adBase.splashView = root;
            delegate.renderTime = System.currentTimeMillis();
            delegate.ownListener.onRenderSuccess(ad);
        }
        if (container != null) {
            ad.showAd(container);
        }
    }

    /** The splash left the window: its countdown stops. */
    public static void release(AdController controller) {
        controller.delegate.splashAd.stopCountdown();
    }

    public void showSplashNoView() {
        delegate.renderTime = System.currentTimeMillis();
        delegate.ownListener.onRenderSuccess(delegate.splashAd);
    }
}
