package com.qualavan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * One interstitial ad: the interstitial layout with the unit's image or video, its title and a
 * call-to-action that clicks through.
 */
public class InterstitialContentImpl extends InterstitialBase {

    public InterstitialContentImpl(Context context, AdgainAdUnit unit) {
        super(context, unit);
        if (unit.isVideoAd() && postMediaContainer != null) {
            callback = new SoundController(context);
            callback.setMuted(adConfig.getSoundStatus() == 1);
            postMediaContainer.addView(callback, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            callback.play(unit.getAdSourceFilePath(), null);
        } else if (postImage != null && unit.getImage_url() != null) {
            ImageLoader.with(context).load(unit.getImage_url()).into(postImage);
        }
        if (appTitle != null) {
            appTitle.setText(unit.getTitle());
        }
        if (ctaButton != null) {
            ctaButton.setText(unit.getCTAText());
            ctaButton.setOnClickListener(v -> handleClick("1"));
        }
    }

    @Override
    public View createContentView(Context ctx) {
        return View.inflate(ctx, ResourceIds.getLayoutId(ctx, "qualavan_layout_interstitial"), null);
    }
}
