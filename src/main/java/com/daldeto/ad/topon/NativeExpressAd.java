/*
 * Wraps a ZFNativeAdInfo as an express native ad that renders itself into a FrameLayout created in
 * the constructor.
 */
package com.daldeto.ad.topon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.utils.ZFAdUtil;

public class NativeExpressAd extends CustomNativeAd {
    public ZFNativeAdInfo nativeAdInfo;
    public FrameLayout mViewGroup;

    public NativeExpressAd(Context context, ZFNativeAdInfo adInfo) {
        this.nativeAdInfo = adInfo;
        mViewGroup = new FrameLayout(context);
    }

    @Override
    public View getAdMediaView(Object... object) {
        try {
            // Each call renders the ad info into the same FrameLayout and returns it; a render
            // error is dropped and the layout is returned anyway.
            ZFAdUtil.showZFNaiveAd(mViewGroup, nativeAdInfo);
        } catch (Throwable e) {
        }
        return mViewGroup;
    }

    @Override
    public boolean isValid() {
        return nativeAdInfo != null && !nativeAdInfo.isReleased();
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
