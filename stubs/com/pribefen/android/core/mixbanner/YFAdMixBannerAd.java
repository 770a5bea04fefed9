/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android.core.mixbanner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pribefen.android.core.YFBaseAds;
import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;

import java.util.Collections;

import server.PlaceholderAds;

/** Banner and native express ads: rendered on show, handed over as one ExpView, exposed once on screen. */
public class YFAdMixBannerAd extends YFBaseAds {
    private final YFNativeExpressListener listener;
    private int width;
    private int height;
    private int count = 1;

    public YFAdMixBannerAd(Context context, YFNativeExpressListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setViewAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAdsNumbers(int count) {
        this.count = count;
    }

    @Override
    protected String format() {
        return "banner";
    }

    @Override
    protected void onLoaded() {
        listener.onAdSuccess();
    }

    @Override
    protected void onFailed(YFAdError error) {
        listener.onAdFailed(error);
    }

    public void showAds(Activity activity) {
        showAds(activity, null);
    }

    public void showAds(Activity activity, ViewGroup container) {
        if (!isReady()) {
            listener.onAdRenderFailed();
            return;
        }
        ExpView[] holder = new ExpView[1];
        holder[0] = new ExpView(PlaceholderAds.view(activity, ad, () -> listener.onAdClicked(holder[0]),
                () -> listener.onAdClosed(holder[0])));
        listener.onAdRenderSuccess(Collections.singletonList(holder[0]));
        PlaceholderAds.whenShown(holder[0].getView(), () -> listener.onAdExposure(holder[0]));
    }
}
