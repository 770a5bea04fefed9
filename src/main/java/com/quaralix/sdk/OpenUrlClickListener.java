package com.quaralix.sdk;

import android.view.View;

/**
 * Opens a url of the ad card (privacy, permissions, functions) in the browser.
 */
public final class OpenUrlClickListener implements View.OnClickListener {
    public final View adView;
    public final String url;

    public OpenUrlClickListener(View adView, String url) {
        this.adView = adView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.goBrowser(adView != null ? adView.getContext() : v.getContext(), url);
    }
}
