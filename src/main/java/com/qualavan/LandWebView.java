package com.qualavan;

import android.content.Context;
import android.webkit.WebView;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * The landing page's WebView: scripts on, links handled by AdWebViewClient for the unit.
 */
public class LandWebView extends WebView {
    public LandWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void bindAdUnit(AdgainAdUnit unit) {
        setWebViewClient(new AdWebViewClient(unit.getLanding_page(), unit));
    }
}
