/*
 * Presents a SplashAdWrap as an MsCustomSplashAd by forwarding bidding data, validity, win and
 * loss notifications and the finishing-touch listener to it. When no wrapped ad was given, each
 * method falls back: getData uses the base class, isAdValid returns true and the rest do nothing.
 * splashAnimationFinish swaps the standard skip view for an eye-close button. It wires click
 * handlers to that button and the splash container and schedules an automatic close five seconds
 * later.
 */
package com.rennedex.own.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.sdk.R;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.core.ad.splash.ISplashFinishingTouchListener;
import com.rennedex.core.utils.ResultBean;
import com.rennedex.platform.ad_adapter.splash.SplashAdWrap;
import com.rennedex.platform.custom.splash.MsCustomSplashAd;
import com.rennedex.platform.custom.splash.MsCustomSplashAdapter;

import java.util.Map;

public class OwnCustomSplashAd extends MsCustomSplashAd {


    private SplashAdWrap splashAd;

    public OwnCustomSplashAd(MsCustomSplashAdapter msCustomSplashAdapter, String adnId, SplashAdWrap splashAd) {
        super(msCustomSplashAdapter, adnId);
        this.splashAd = splashAd;
    }

    @Override
    public ResultBean getData() {
        if (splashAd!=null) {
            return splashAd.getData();
        }
        return super.getData();
    }

    @Override
    public boolean isAdValid() {
        if (splashAd!=null) {
            return splashAd.isAdValid();
        }
        // Without a wrapped ad the splash counts as valid.
        return true;
    }

    @Override
    public void sendLossNotification(Map map) {
        if (splashAd!=null) {
            splashAd.sendLossNotification(map);
        }
    }

    @Override
    public void sendWinNotification(Map map) {
        if (splashAd!=null) {
            splashAd.sendWinNotification(map);
        }
    }

    @Override
    public void setSplashFinishingTouchListener(ISplashFinishingTouchListener listener) {
        if (splashAd!=null) {
            splashAd.setSplashFinishingTouchListener(listener);
        }
    }

    @Override
    public void splashAnimationFinish() {
        if (splashAd!=null) {
            try {
                if (splashAd.adBase != null && splashAd.adBase instanceof SplashAdData) {
                    // Marking the animation finished on the ad data comes before any view work, so
                    // it holds even if the view steps below fail.
                    SplashAdData mAd = splashAd.adBase;
                    mAd.animationFinished = true;
                    View mContainer = mAd.splashView;

                    // Both ids are looked up in splashView; if either view is missing, a
                    // NullPointerException is caught below and the later steps are skipped.
                    ImageView skipView = (ImageView) mContainer.findViewById(R.id.ms_click_eye_close);
                    mContainer.findViewById(R.id.mgms_skipView).setVisibility(View.GONE);
                    skipView.setVisibility(View.VISIBLE);
                    //自行实现的点击关闭按钮的逻辑
                    skipView.setOnClickListener(new SplashAdWrap.EyeClickListener(splashAd, mAd));
                    //自己实现的屏幕闭眼跳过的逻辑
                    mContainer.setOnClickListener(new SplashAdWrap.RootClickListener(splashAd, mAd));
                    //五秒后自动跳过
                    Handler handler = new Handler(Looper.getMainLooper());
                    // 5 * 1000 gives 5000 ms. Posting on the main looper runs CloseRunnable on the
                    // UI thread whatever thread called this, and since the handler is not kept,
                    // the close cannot be cancelled from here.
                    handler.postDelayed(new SplashAdWrap.CloseRunnable(splashAd, mAd), 5 * 1000);
                }
            } catch (Throwable e) {
                    e.printStackTrace();
            }

        }
    }
}
