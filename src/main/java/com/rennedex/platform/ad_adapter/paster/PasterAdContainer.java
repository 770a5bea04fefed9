package com.rennedex.platform.ad_adapter.paster;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.paster.PasterAd;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * The own paster ad: its image with a close control, put in the app's player. Seen once shown, it
 * plays for the slot's show time (then the video completes); a tap is a click with its touch point.
 */
public class PasterAdContainer extends BaseAd<InteractionListener> implements PasterAd {
    public static class Holder {
        public final PasterAdContainer owner;

        public Holder(PasterAdContainer owner) {
            this.owner = owner;
        }
    }

    public final PasterDelegate delegate;
    public final BaseAdSlot adSlot;
    public final PasterAdContainer interaction = this;
    public boolean enabled;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public long touchDownTime;
    private final FrameLayout view;

    public PasterAdContainer(PasterDelegate delegate, Bitmap image) {
        super(delegate, null);
        this.delegate = delegate;
        this.adSlot = delegate.adSlot;
        Holder holder = new Holder(this);
        view = new FrameLayout(delegate.context);
        ImageView imageView = new ImageView(delegate.context);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(new PasterClickHandler(holder, new NativeAdData(delegate.ad)));
        imageView.setOnTouchListener(new PasterTouchListener(holder));
        view.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        AdAdapter.addCloseButton(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getAdView() {
        return view;
    }

    private void onShown() {
        if (enabled) {
            return;
        }
        enabled = true;
        if (getInteractionListener() != null) {
            getInteractionListener().onAdExposure();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    delegate.ownListener.onVideoComplete();
                }
            }
        }, delegate.getAdLoader().getAdSlot().getSplashShowTime());
    }

    private void close() {
        enabled = false;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (getInteractionListener() != null) {
            getInteractionListener().onAdClosed();
        }
    }
}
