package com.obverex.api.expressfeed;

import android.view.View;

/** Rendering of an express feed ad and what happens to it once shown. */
public interface SAExpressFeedAdInteractionListener {
    void onRenderSuccess(View adView);

    void onRenderFail(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
