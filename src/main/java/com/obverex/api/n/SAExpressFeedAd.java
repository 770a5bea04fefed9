package com.obverex.api.n;

import android.view.View;

/** A loaded express feed ad: render() makes its view, which the listener is told of. */
public interface SAExpressFeedAd extends SABaseAd {
    interface InteractionListener {
        void onAdRenderSuccess();

        void onAdRenderFailure(int code, String message);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    void render();

    View getAdView();

    void setInteractionListener(InteractionListener listener);
}
