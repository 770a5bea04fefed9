package com.rennedex.core.webview;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载广告的 H5 素材，加载结果交给 PageFinishedListener
 */
public class WebUtils {
    public AdWebView createWebView(Context context, final String url, Object adData, boolean showDetail, final PageFinishedListener listener) {
        final long start = System.currentTimeMillis();
        final boolean[] failed = {false};
        AdWebView webView = new AdWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failed[0] = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                listener.onPageFinished(finishedUrl, !failed[0], !failed[0], (int) (System.currentTimeMillis() - start));
            }
        });
        webView.loadUrl(url);
        return webView;
    }
}
