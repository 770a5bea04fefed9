/*
 * Connects a full-screen video delegate to the custom full-screen adapter callbacks.
 * setOwnAdDelegate supplies the delegate, and loadCustomAd gives it the local params and the own
 * listener. On load success the ad is stored and gets the interaction and media listeners, which
 * relay each event one-to-one as callAd* or callVideo* calls. render and showAd then act on the
 * delegate and the stored ad, and showAd refuses to run while auto-render is off and nothing has
 * been rendered.
 */
package com.rennedex.own.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenMediaListener;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.ad_adapter.FullScreenAd;
import com.rennedex.platform.ad_adapter.fullscreenvideo.FullScreenVideoDelegate;
import com.rennedex.platform.ad_adapter.fullscreenvideo.MgmsFullScreenOwnListener;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.fullscreen.MsCustomFullScreenAdapter;

public class OwnFullscreenAdapter extends MsCustomFullScreenAdapter {

    private static final String TAG = OwnFullscreenAdapter.class.getSimpleName();
    private IFullScreenVideoAd ad;
    private final MgmsFullScreenOwnListener ownListener = new MgmsFullScreenOwnListener() {
        @Override
        public void onLoadSuccess(FullScreenAd ad) {
            // The ad is stored before callLoadedSuccess, so getAd and showAd can already use it
            // when the caller handles the success.
            OwnFullscreenAdapter.this.ad = ad;
            ad.setInteractionListener(interactionListener);
            ad.mediaListener = fullScreenMediaListener;
            callLoadedSuccess();
        }






        @Override
        public void onAdFail(FullScreenAd ad, AdError error, int type) {
            // Failures that arrive with an ad after loading are reported as render errors,
            // separately from load failures.
            callRenderError(error.getCode(), error.getMessage());
        }

        @Override
        public void onRenderSuccess(FullScreenAd ad) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError error) {
            callLoadedError(error.getCode(), error.getMessage());
        }
    };
    /**
     * Only setOwnAdDelegate sets this field, and every method that uses it checks it for null
     * first.
     */
    private FullScreenVideoDelegate adDelegate;
    private final InteractionListener interactionListener = new InteractionListener() {
        @Override
        public void onAdClicked() {
            callAdClicked();
        }

        @Override
        public void onAdClosed() {
            callAdClosed();
        }

        @Override
        public void onAdExposure() {
            callAdExposure();
        }
    };
    private final IFullScreenMediaListener fullScreenMediaListener = new IFullScreenMediaListener() {
        @Override
        public void onVideoLoaded() {
            callVideoLoaded();
        }

        @Override
        public void onVideoStart() {
            callVideoStart();
        }

        @Override
        public void onVideoPause() {
            callVideoPause();
        }

        @Override
        public void onVideoResume() {
            callVideoResume();
        }

        @Override
        public void onVideoCompleted() {
            callVideoCompleted();
        }

        @Override
        public void onSkippedVideo() {
            callSkippedVideo();
        }

        @Override
        public void onVideoError() {
            callVideoError();
        }


    };

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        if (adDelegate != null) {
            adDelegate.setLocalParams(localParams);
            adDelegate.ownListener = ownListener;

            adDelegate.loadAd();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // A renderTime of 0 means the delegate has not rendered. For example, if auto-render is
        // false and load succeeded but render was never called, the warning goes to the render
        // callback and the ad is not shown.
        if (!isAutoRender() && adDelegate != null && adDelegate.renderTime == 0) {
            String tip = "show方法应在收到renderSuccess后调用。(autoRender为false时)请在收到loadSuccess后，调用render接口";
            LogUtil.w(TAG, tip);
            // Any exception from the callback is swallowed, including one caused by a missing
            // callback, so showAd still returns quietly.
            try {
                adDelegate.renderCallback.onAdRenderFail(tip, 9000002);
            } catch (Exception ignore) {
            }
            return;
        }
        // Even after rendering, showing needs a loaded ad. Before onLoadSuccess the ad is null and
        // this does nothing.
        if (ad != null) {
            ad.showAd(activity);
        }
    }

    @Override
    public void render() {
        if (adDelegate != null) {
            adDelegate.render();
        }
    }

    public void setOwnAdDelegate(AdDelegate delegate) {
        adDelegate = (FullScreenVideoDelegate) delegate;
    }

    public IFullScreenVideoAd getAd() {
        return ad;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Returns null until a delegate has been injected.
     */
    public BaseAdSlot getBaseAdSlot() {
        if (adDelegate != null) {
            return adDelegate.adSlot;
        }
        return null;
    }
}
