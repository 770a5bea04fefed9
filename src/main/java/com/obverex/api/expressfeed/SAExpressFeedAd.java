package com.obverex.api.expressfeed;

import com.obverex.api.n.SAExpressFeedAd.InteractionListener;

/** A loaded express feed ad (the SDK's express feed ad): render() makes its view, which reports its show, clicks and close. */
public class SAExpressFeedAd {
    private final com.obverex.api.n.SAExpressFeedAd ad;

    public SAExpressFeedAd(com.obverex.api.n.SAExpressFeedAd ad) {
        this.ad = ad;
    }

    public String getECPM() {
        return ad.getEcpm();
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        ad.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdRenderSuccess() {
                listener.onRenderSuccess(ad.getAdView());
            }

            @Override
            public void onAdRenderFailure(int code, String message) {
                listener.onRenderFail(code, message);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
    }

    public void render() {
        ad.render();
    }

    public void destroy() {
        ad.destroy();
    }
}
