/*
 * WebView with JavaScript enabled that exposes a CacheMediaPlayerHelper to page scripts under the
 * name MRAID. It installs empty client subclasses, so the base WebViewClient and WebChromeClient
 * behavior applies.
 */
package com.obverex.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 启用 JavaScript 并注入 MRAID 接口的 WebView
 */
public final class MraidWebView extends WebView {

    private final WebViewConfig config;
    /**
     * One bridge object per view, created in the constructor.
     */
    private CacheMediaPlayerHelper mraidBridge = null;

    /**
     * MRAID Chrome客户端
     */
    public static final class MraidChromeClient extends WebChromeClient {
    }

    /**
     * MRAID WebView客户端
     */
    public static final class MraidWebViewClient extends WebViewClient {
    }

    /**
     * 构造函数
     *
     * @param context Application或Activity上下文
     * @param config WebView 配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public MraidWebView(Context context, WebViewConfig config) {
        super(context);

        this.config = config;
        mraidBridge = new CacheMediaPlayerHelper();

        // Script must be enabled for pages to call the MRAID interface.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(mraidBridge, "MRAID");
        // Setting any WebViewClient keeps link navigation inside this view instead of handing it
        // to another app.
        setWebViewClient(new MraidWebViewClient());
        setWebChromeClient(new MraidChromeClient());

    }
}
