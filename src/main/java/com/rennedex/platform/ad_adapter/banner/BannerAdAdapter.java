package com.rennedex.platform.ad_adapter.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennedex.ad.banner.MgmsBannerRootView;
import com.rennedex.ad.interstitial.AdUrlReporter;
import com.rennedex.ad.banner.OwnBannerAd;
import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.InteractionListener;

/**
 * 加载好的自有横幅广告：广告图与关闭按钮，首次可见时曝光，点击与关闭交给交互监听
 */
public class BannerAdAdapter extends BaseAd<InteractionListener> {
    private final OwnBannerAd ad;
    private final MgmsBannerRootView rootView;

    public BannerAdAdapter(AdDelegate adWrapper, OwnBannerAd ad, Context context, Bitmap image) {
        super(adWrapper, "");
        this.ad = ad;
        rootView = new MgmsBannerRootView(context);
        rootView.setBannerAd(this);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
        rootView.addView(imageView, new RelativeLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#80000000"));
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosed();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.addView(close, params);
    }

    public OwnBannerAd getAdSlot() {
        return ad;
    }

    public View getAdView() {
        return rootView;
    }

    public void showAd(ViewGroup container) {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        container.removeAllViews();
        container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void onClicked() {
        AdUrlReporter.report(rootView.getContext(), ad.getClickUrl());
        if (getInteractionListener() != null) {
            getInteractionListener().onAdClicked();
        }
    }

    private void onClosed() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (getInteractionListener() != null) {
            getInteractionListener().onAdClosed();
        }
    }
}
