/*
 * Wraps a ZFUnifiedAdInfo as a self-rendered, non-express native ad. The text and image getters
 * read straight from the ad info, and the ZFUnifiedADContainer made in the constructor serves as
 * the media view. prepare() binds the ad info to that container together with the host's click
 * views.
 */
package com.daldeto.ad.topon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.daldeto.ad.ZFUnifiedADContainer;
import com.daldeto.ad.ad.bean.ZFUnifiedAdInfo;

import java.util.List;

public class FeedNativeAd extends CustomNativeAd {

    public ZFUnifiedADContainer mAdContainer;
    public ZFUnifiedAdInfo mAdInfo;

    public FeedNativeAd(Context context, ZFUnifiedAdInfo adInfo) {
        mAdContainer = new ZFUnifiedADContainer(context);
        this.mAdInfo = adInfo;
    }


    @Override
    public String getTitle() {
        return mAdInfo.getZFTitle();
    }

    @Override
    public String getDescriptionText() {
        return mAdInfo.getZFDesc();
    }

    @Override
    public String getIconImageUrl() {
        return mAdInfo.getZFIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        return mAdInfo.getZFImgUrl();
    }

    @Override
    public View getAdMediaView(Object... view) {
        return mAdContainer;
    }

    @Override
    public boolean isValid() {
        // Valid only while the ad info exists and has not been released.
        return mAdInfo != null && !mAdInfo.isReleased();
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return super.getCustomAdContainer();
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
        super.prepare(view, prepareInfo);
        // The base prepare runs first; any throwable from reading the click list or binding is
        // then caught and dropped.
        try {
            List<View> clickView = prepareInfo.getClickViewList();
            mAdInfo.bindZFAdToView(view.getContext(),mAdContainer,clickView);

        } catch (Throwable e) {

        }

    }
}
