package com.obverex.api.n;

import android.view.View;

/** A loaded banner: render() makes its view, which the listener is told of. */
public interface SABannerAd extends SABaseAd {
    interface InteractionListener {
        void onAdRenderSuccess();

        void onAdRenderFailure(int code, String message);

        void onAdShow();

        void onAdShowFailure(int code, String message);

        void onAdClick();

        void onAdClose();
    }

    void render();

    View getAdView();

    void setInteractionListener(InteractionListener listener);
}
