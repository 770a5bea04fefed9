package com.rennedex.platform.ad_adapter.draw;

import android.view.View;
import android.view.ViewGroup;

import com.rennedex.ad.draw.MgmsDrawRootView;
import com.rennedex.ad.nativ.NormalMediaView;
import com.rennedex.core.ad.draw.DrawAdListener;

/**
 * The own draw ad: its media view (the ad's video, or a solid placeholder) in a root view that
 * reports the exposure when shown and pauses the video while hidden.
 */
public class DrawAdAdapter implements MgmsDrawRootView.OnVisibilityChangeListener {
    public final OwnAdDelegate delegate;
    public final View contentView;

    public DrawAdAdapter(OwnAdDelegate delegate) {
        this.delegate = delegate;
        NormalMediaView mediaView = new NormalMediaView(delegate.context);
        if (delegate.ad.videoUrl != null) {
            mediaView.setVideoPath(delegate.ad.videoUrl);
        }
        mediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawAdAdapter.this.delegate.ownListener.onAdClicked();
            }
        });
        contentView = mediaView;
    }

    public void showAd(ViewGroup container) {
        MgmsDrawRootView root = new MgmsDrawRootView(container.getContext());
        root.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        root.setOnVisibilityChangeListener(this);
        root.setAdListener(new DrawAdListener() {
            @Override
            public void onAdExposure() {
                delegate.ownListener.onAdExposure();
            }
        });
        container.addView(root, new ViewGroup.LayoutParams(-1, -1));
    }
}
