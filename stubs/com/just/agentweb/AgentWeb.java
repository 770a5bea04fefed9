/* Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): hosts the given WebView in its parent, installs the
   clients and the JavaScript interface, loads the page and reports main-frame errors to the UI controller. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {

    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebCreator creator) {
        this.webCreator = creator;
        this.webLifeCycle = new WebLifeCycle(creator.webView);
    }

    public static AgentWebBuilder with(Activity activity) {
        return new AgentWebBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webCreator.webView.canGoBack()) {
            webCreator.webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static class WebCreator {
        private final WebView webView;
        private final FrameLayout webParentLayout;

        WebCreator(WebView webView, FrameLayout parent) {
            this.webView = webView;
            this.webParentLayout = parent;
        }

        public WebView getWebView() {
            return webView;
        }

        public FrameLayout getWebParentLayout() {
            return webParentLayout;
        }
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) parent.removeView(webView);
            webView.destroy();
        }
    }

    public static class AgentWebBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private AgentWebUIControllerImplBase uiController;
        private String jsName;
        private Object jsObject;
        private WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;

        AgentWebBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentWebBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentWebBuilder useDefaultIndicator() {
            return this;
        }

        public AgentWebBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentWebBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            this.uiController = controller;
            return this;
        }

        public AgentWebBuilder addJavascriptInterface(String name, Object object) {
            this.jsName = name;
            this.jsObject = object;
            return this;
        }

        public AgentWebBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentWebBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public PreAgentWeb createAgentWeb() {
            WebView view = webView != null ? webView : new AgentWebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (parent != null) {
                parent.addView(frame, layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setDomStorageEnabled(true);
            if (jsName != null && jsObject != null) view.addJavascriptInterface(jsObject, jsName);
            view.setWebViewClient(new ReportingClient(webViewClient, uiController));
            if (webChromeClient != null) view.setWebChromeClient(webChromeClient);
            return new PreAgentWeb(new AgentWeb(new WebCreator(view, frame)));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public AgentWeb go(String url) {
            agentWeb.webCreator.webView.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb post(String url, byte[] body) {
            agentWeb.webCreator.webView.postUrl(url, body);
            return agentWeb;
        }
    }

    /** Forwards to the app's client and tells the UI controller whether the main frame loaded. */
    static class ReportingClient extends WebViewClient {
        private final WebViewClient delegate;
        private final AgentWebUIControllerImplBase controller;
        private boolean mainFrameFailed;

        ReportingClient(WebViewClient delegate, AgentWebUIControllerImplBase controller) {
            this.delegate = delegate;
            this.controller = controller;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameFailed = false;
            if (delegate != null) delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) delegate.onPageFinished(view, url);
            if (!mainFrameFailed && controller != null) controller.onShowMainFrame();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (delegate != null) delegate.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                mainFrameFailed = true;
                if (controller != null) {
                    controller.onMainFrameError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        }
    }
}
