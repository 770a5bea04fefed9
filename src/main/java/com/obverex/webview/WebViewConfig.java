package com.obverex.webview;

/**
 * WebView 配置类
 * 不包含任何属性
 */
public final class WebViewConfig {

    /**
     * 构造WebView配置
     */
    public WebViewConfig() {
    }
}
