package com.rennedex.platform.ad_adapter.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * The own interstitial ad: its image in a dialog with a close control.
 */
public class InterstitialAdAdapter implements InterstitialAd {
    public final InterstitialDelegate delegate;
    public final Bitmap image;
    private InteractionListener interactionListener;

    public InterstitialAdAdapter(InterstitialDelegate delegate, Bitmap image) {
        this.delegate = delegate;
        this.image = image;
    }

    public void render() {
        delegate.renderTime = System.currentTimeMillis();
        delegate.ownListener.onRenderSuccess(this);
    }

    @Override
    public void showAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        FrameLayout root = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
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
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }
        });
        dialog.show();
        if (interactionListener != null) {
            interactionListener.onAdExposure();
        }
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public SdkAdInfo getData() {
        return delegate.getSdkAdInfo();
    }
}
