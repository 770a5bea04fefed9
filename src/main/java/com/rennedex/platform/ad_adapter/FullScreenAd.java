package com.rennedex.platform.ad_adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennedex.core.ad.fullscreenvideo.FullScreenVideoAd;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenMediaListener;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.fullscreenvideo.FullScreenVideoDelegate;

/**
 * The own full-screen video ad: its media over the whole screen; it plays for the slot's show time
 * (then completed) unless closed before (skipped).
 */
public class FullScreenAd extends FullScreenVideoAd {
    public IFullScreenMediaListener mediaListener;
    private final FullScreenVideoDelegate delegate;
    private final Bitmap media;
    private boolean completed;

    public FullScreenAd(FullScreenVideoDelegate delegate, Bitmap media) {
        super(delegate, null);
        this.delegate = delegate;
        this.media = media;
    }

    private InteractionListener listener() {
        return getInteractionListener();
    }

    public void onAdRenderFail(String msg, int code) {
        delegate.ownListener.onAdFail(this, new AdError(code, msg), delegate.renderTime == 0 ? 0 : 1);
    }

    @Override
    public void render() {
        delegate.render();
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(media);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener() != null) {
                    listener().onAdClicked();
                }
            }
        });
        root.addView(imageView);
        AdAdapter.addCloseButton(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!completed && mediaListener != null) {
                    mediaListener.onSkippedVideo();
                }
                if (listener() != null) {
                    listener().onAdClosed();
                }
            }
        });
        dialog.show();
        if (listener() != null) {
            listener().onAdExposure();
        }
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    completed = true;
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                }
            }
        }, delegate.getAdLoader().getAdSlot().getSplashShowTime());
    }
}
