package com.rennedex.core.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 展示广告 H5 素材的 WebView
 */
public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}
