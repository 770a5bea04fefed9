/*
 * Renders an HTML string into an MraidWebView placed in a container view. The no-argument a
 * reports String as the accepted content class, and a(Context) builds a full-size MraidWebView.
 * The four-argument a reuses the container when it is already a WebView, otherwise adds a new one,
 * then loads the HTML with no base URL.
 */
package com.obverex.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gameley.templatesdk.re.core.b_2;
import com.gameley.templatesdk.re.core.d;
import com.gameley.templatesdk.re.core.l_2;
import com.gameley.templatesdk.re.core.m;

/**
 * HTML 内容渲染器
 * 负责将 HTML 字符串内容渲染到 WebView 中
 */
public final class HtmlContentRenderer extends b_2 {

    /**
     * 构造函数
     *
     * @param context 传给基类的参数
     */
    public HtmlContentRenderer(l_2 context) {
        super(context);
    }

    /**
     * 获取支持的内容类型
     *
     * @return 返回 String.class，表明只支持 HTML 字符串内容
     */
    @Override
    public Class<String> a() {
        return String.class;
    }

    /**
     * 创建并配置 WebView
     *
     * @param context Android 上下文
     * @return 配置好的 WebView
     */
    @Override
    public ViewGroup a(Context context) {
        // 铺满父容器
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Each call creates a fresh, empty config and a new web view.
        WebViewConfig config = new WebViewConfig();

        // 创建一个简单的WebView实现
        MraidWebView webView = new MraidWebView(context,
                config
        );

        webView.setLayoutParams(layoutParams);
        return webView;
    }

    /**
     * 实现基类的渲染方法，接收 HTML 字符串并渲染到 ViewGroup中
     *
     * @param context          Android上下文
     * @param adContainerLayout 用于放置渲染视图的容器
     * @param obj              要渲染的对象
     * @param layoutAndActionParams 渲染参数（未使用）
     * @return 始终返回 null
     */
    @Override
    public d a(Context context, ViewGroup adContainerLayout, Object obj,
                                                         m layoutAndActionParams) {
        // Any object that is not a String throws ClassCastException here.
        String htmlString = (String) obj;

        // 获取或创建WebView
        WebView webView;
        if (adContainerLayout instanceof WebView) {
            // 如果传入的就是WebView
            webView = (WebView) adContainerLayout;
        } else {
            // 创建新的WebView
            ViewGroup webViewContainer = a(context);
            webView = (WebView) webViewContainer;
            // Each call with a container that is not a WebView adds another web view to it.
            adContainerLayout.addView(webViewContainer);
        }

        // 加载HTML内容
        webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);

        return null;
    }
}
