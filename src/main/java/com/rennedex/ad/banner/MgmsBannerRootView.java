/*
 * A RelativeLayout root for banner ads that reports exposure only once. On the first visibility
 * change where the view is VISIBLE and actually shown, it sets the exposed flag and posts an
 * onAdExposure call to the banner adapter's interaction listener. The adapter comes from
 * setBannerAd and is read only when the posted runnable runs, so it must be set by then.
 */
package com.rennedex.ad.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.ad_adapter.banner.BannerAdAdapter;

/**
 * 根布局，首次可见时上报曝光。
 */
public class MgmsBannerRootView extends RelativeLayout {

    /**
     * Set before posting, so later hide and re-show cycles never report a second exposure.
     */
    public boolean exposed;
    public BannerAdAdapter bannerAd;

    public MgmsBannerRootView(Context context) {
        super(context);
    }

    public MgmsBannerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgmsBannerRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!exposed){
            // isShown() also requires every ancestor to be visible and the view to be attached to
            // a window, so a VISIBLE value for this view alone is not enough.
            if (visibility == VISIBLE && isShown()){
                exposed = true;
                LogUtil.d("MgmsBannerRootView","send onADExposure");//用户已经看到该广告
                // Posting runs the callback later from the view's message queue instead of inside
                // the visibility dispatch.
                post(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        if (bannerAd != null && bannerAd.getInteractionListener() != null) {
                            bannerAd.getInteractionListener().onAdExposure();
                        }
                    }
                });
            }
        }
    }

    public void setBannerAd(BannerAdAdapter bannerAd) {
        this.bannerAd = bannerAd;
    }
}
