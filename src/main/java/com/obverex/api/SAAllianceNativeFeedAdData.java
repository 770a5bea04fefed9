/*
 * Wraps a native feed ad and exposes its material (texts, image URLs and sizes, app download
 * details, logo bitmaps) under publisher-facing names, converting some values along the way.
 * registerPACAViews turns the ad's interaction callbacks into NMNativeADEventListener calls.
 * getNmApAdVideo builds an NMPlayerView over the same ad object, so its playback controls act on
 * this ad. destroy checks feedAdData for null, but the other accessors use it directly.
 */
package com.obverex.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.obverex.api.n.SANativeFeedAdData;
import com.obverex.bean.Material;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.base.BaseAd;
import com.adsdk.core.impl.NativeFeedAdImpl;

import java.util.ArrayList;
import java.util.List;

public class SAAllianceNativeFeedAdData {

    private final SANativeFeedAdData feedAdData;
    public SAAllianceNativeFeedAdData(SANativeFeedAdData nativeUnifiedADData) {
        this.feedAdData = nativeUnifiedADData;
    }

    public void destroy() {
        if (null != feedAdData) {
            feedAdData.destroy();
        }
    }

    public String getIconUrl() {
        return feedAdData.getMaterialIconUrl();
    }


    public String getMainImageHeight() {
        // The number is turned into text by string concatenation, so a height of 720 returns
        // "720".
        return feedAdData.getMaterialMainImageHeight() + "";
    }


    public String getMainImageWidth() {
        return feedAdData.getMaterialMainImageWidth() + "";
    }


    public String getTitle() {
        return feedAdData.getMaterialTittle();
    }


    public String getDesc() {
        return feedAdData.getMaterialDesc();
    }

    public int getLdpType() {
        // The ordinal follows the declaration order of the reaction-type enum, so reordering its
        // constants changes the numbers callers get.
        return feedAdData.getReactionType().ordinal();
    }


    public void setAdContainerClickable(boolean clickable) {
        feedAdData.setAdContainerClickable(clickable);
    }

    public String getECPM() {
        return feedAdData.getEcpm();
    }

    public List<String> getImgUrl() {

        return feedAdData.getMaterialImgUrl();
    }

    public String getVideoUrl() {

        return feedAdData.getMaterialVideoUrl();
    }


    public void registerPACAViews(Activity activity, View nativeView, ArrayList<View> clickable, NMNativeADEventListener listener) {
        // null is passed as the third argument. Click and show events go to onAdClicked and
        // onAdExposed, with listener checked for null on each event.
        feedAdData.registerInteractionView(activity, nativeView,null, clickable, new SANativeFeedAdData.InteractionListener() {
            @Override
            public void onAdClick() {
                if(null!=listener)
                    listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                if(null!=listener)
                    listener.onAdExposed();
            }

            @Override
            public void onAdError(int i, String s) {

            }

            @Override
            public void onDownloadPopChange(boolean b) {

            }

        });
    }


    public String getApkName() {
        return feedAdData.getMaterialApkName();
    }

    public String getPermissionUrl() {

        return feedAdData.getMaterialPermissionUrl();
    }

    public String getPrivacyUrl() {

        return feedAdData.getMaterialPrivacyUrl();
    }

    public String getVersionName() {
        return feedAdData.getMaterialVersionName();
    }

    public String getAppIntro() {
        return feedAdData.getMaterialAppIntro();
    }

    public String getAppPublisher() {
        return feedAdData.getMaterialAppPublisher();
    }

    public Bitmap getLogoBitmap(Context context) {
        return feedAdData.getSALogoBitmap();
    }


    public Bitmap getLogoBitmapNoText(Context context) {
        return feedAdData.getSALogoBitmapWithoutText();
    }


    public Material getMaterial(){
        // Follows NativeFeedAdImpl to baseAd to adData to material, and returns null if the ad is
        // another implementation or any step is null.
        if(feedAdData instanceof NativeFeedAdImpl){
            BaseAd baseAd = ((NativeFeedAdImpl) feedAdData).baseAd;
            if(null!= baseAd){
                SAAllianceAdData saAdData = baseAd.adData;
                if(null!=saAdData){
                    return saAdData.getMaterial();
                }
            }
        }
        return null;
    }

    public NMPlayerView getNmApAdVideo(Context context) {

        // Each call creates a new view over the same ad data; showVideo must still be called on it
        // to attach the video.
        return new NMPlayerView(context,feedAdData);
    }
}
