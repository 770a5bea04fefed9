/*
 * Hosts a WebView inside a fragment. It loads one URL taken from the fragment's arguments and
 * shows an optional fixed title and a progress bar. http(s) links open in place, and other links
 * go to deep-link dispatch through NavigationHelper. onCreate reads the arguments and resolves the
 * YoDataProxy, onCreateView builds the view and wires the clients, and onResume starts the first
 * load. The clients and the back handling share the fields hasError, isHttpPage and lastUrl.
 * Downloads show a confirmation dialog that hands the URL to an external ACTION_VIEW activity.
 */
package com.quaralix.sdk.core.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralix.sdk.NavigationHelper;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.ProxyFieldUtil;
import com.quaralix.sdk.multi.pack.R;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.WebViewUtils;
import com.quaralix.sdk.ResultChecker;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

public class YoWebViewFragment extends Fragment {
    public String url;
    public String title;
    public YoDataProxy dataProxy;
    public String paramData;
    /**
     * hasError marks a failed main-frame load. isHttpPage becomes true once an http link has been
     * opened inside the view. Together they decide whether the back button walks history.
     */
    public boolean hasError = false, isHttpPage = false;
    public boolean isFullScreen = true;

    public View rootView;
    public TextView titleView;
    public WebView webView;
    public ProgressBar progressBar;
    public boolean showProgress   = true;
    public boolean isBackHome     = false;
    public Handler handler;
    /**
     * Last URL seen by shouldOverrideUrlLoading. loadUrl clears it so that the first navigation is
     * never taken for a repeat.
     */
    public String lastUrl;

    /**
     * Only the url argument is set here. The title, isFullScreen, isBackHome, keyParamData,
     * isFitsSystem and bgColor keys are also read, so a caller must add them to the Bundle itself
     * or their defaults apply.
     */
    public static YoWebViewFragment newInstance(String url) {
        YoWebViewFragment fragment = new YoWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            // RESULT_FIRST_USER is the result code the host activity receives whenever this
            // fragment closes it.
            activity.setResult(Activity.RESULT_FIRST_USER);
            activity.finish();
        }
    }

    public void loadUrl() {
        lastUrl = null;
        if (webView != null) {
            // Clearing both flags means back handling starts from the first page again after a
            // reload.
            isHttpPage = hasError = false;
            ViewUtil.showView(webView);
            ViewUtil.hideView(null);

            webView.loadUrl(url);
        }
    }

    /**
     * Returns true only when it stepped back in WebView history. If an http page was opened
     * without a main-frame error and history is empty, it closes the activity itself and still
     * returns false. In every other case it does nothing and returns false.
     */
    public boolean onBackPress() {
        // 如果在第一页, 收到了错误信息则直接返回, 不再进行处理
        if (webView != null && isHttpPage && !hasError) {
            // 如果可以后退, 则直接返回
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finishActivity();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            isFullScreen = bundle.getBoolean("isFullScreen", isFullScreen);
            isBackHome = bundle.getBoolean("isBackHome", isBackHome);

            // The proxy is looked up by the keyParamData string. paramData, the target deep link
            // taken from it, is what shouldOverrideUrlLoading dispatches first for non-http links.
            dataProxy = YoChannelDataManager.getInstance().getDataProxy(bundle.getString("keyParamData"));
            paramData = ProxyFieldUtil.getTargetDeepLink(dataProxy);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yo_view_web, container, false);
        handler = new Handler(Looper.getMainLooper());
        initView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null URL means nothing has loaded yet, so the first resume starts loading and later
        // resumes keep the current page.
        if (webView != null && webView.getUrl() == null) {
            loadUrl();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here or in onDetach, whichever runs first. Nulling the field
        // makes the other call skip it.
        if (webView != null) {
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (webView != null) {
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean("isFitsSystem", true)) {
                rootView.setFitsSystemWindows(true);
            }
            // -1 marks an unset colour. Opaque white, whose int value is also -1, therefore cannot
            // be applied through this argument and leaves the layout background unchanged.
            int bgColor = arguments.getInt("bgColor", -1);
            if (bgColor != -1) {
                rootView.setBackgroundColor(bgColor);
            }
        }
        rootView.findViewById(R.id.yo_back).setOnClickListener(this::onBackClicked);
        rootView.findViewById(R.id.yo_close).setOnClickListener(this::onCloseClicked);

        titleView = rootView.findViewById(R.id.yo_title);
        if (titleView != null) {
            titleView.setText(title);
        }

        // webview
        webView = rootView.findViewById(R.id.yo_web_view);

        WebViewUtils.setupWebView(getContext(), webView, Logger.isOn());

        if (webView != null) {
            // Page scripts can reach the WebInterface object under the JavaScript name
            // WebInterface.
            webView.addJavascriptInterface(new WebInterface(), "WebInterface");
        }

        // chrome
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showProgress && progressBar != null) {
                    // The bar is shown for any progress below 100 and hidden at 100. With
                    // showProgress false its visibility is left untouched.
                    if (newProgress >= 100) {
                        ViewUtil.hideView(progressBar);
                    } else {
                        ViewUtil.showView(progressBar);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // A title given in the arguments always wins. The page title is shown only when
                // none was supplied, and a null page title becomes empty text.
                if (!TextUtils.isEmpty(YoWebViewFragment.this.title)) {
                    return;
                }

                titleView.setText(title == null ? "" : title);
            }
        });

        // client
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d("WebView: onReceivedError : ", errorCode);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(webView, req, rerr);
                // Only main-frame failures count, so a broken image or script does not block back
                // navigation.
                if (req.isForMainFrame()) {
                    hasError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("WebView: onPageFinished : ", url);
                ViewUtil.hideView(progressBar);
                // getAndSet makes notifyWebLoaded fire once per fragment instance, on the first
                // finished page, however many pages finish later.
                if (!webLoaded.getAndSet(true)) {
                    if (dataProxy != null) {
                        dataProxy.notifyWebLoaded();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                // Each page start clears the error flag, so only an error from the current page
                // blocks back navigation.
                hasError = false;
                isLoading = false;
                Logger.d("WebView: onPageStarted : ", s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error, so such a page is never
                // shown.
                sslErrorHandler.cancel();
            }

            @SuppressLint("LongLogTag")
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false for an immediate repeat lets the WebView load that URL itself
                // without running the dispatch below a second time.
                if (lastUrl != null && lastUrl.equals(url)) {
                    Logger.d("WebView: shouldOverrideUrlLoading 重复");
                    return false;
                }
                lastUrl = url;

                Logger.d("WebView: shouldOverrideUrlLoading : ", url);
                // 非 http 的特殊协议交给深链分发处理
                if (url.startsWith("http")) {
                    isHttpPage = true;
                    hasError = false;
                    isLoading = true;
                    webView.loadUrl(url);

                } else if (!ResultChecker.isSuccessCode(NavigationHelper.goDeepLinkDispatch(getContext(), paramData, dataProxy))) {
                    NavigationHelper.goDeepLinkDispatch(getContext(), url, dataProxy);
                }
                return true;
            }
        });

        // download listener
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.d("WebView: onDownloadStart : ", url);

                String apkName = "";
                if (url != null) {
                    for (String s : url.split("/")) {
                        if (TextUtils.isEmpty(s)) continue;
                        if (s.contains(".apk")) {
                            apkName = s.substring(0, s.indexOf(".apk") + 4);
                            break;
                        }
                    }
                }

                // The fallback takes everything after filename= in Content-Disposition. For
                // example, attachment; filename=my%20app.apk yields my%20app.apk, which the decode
                // below turns into my app.apk.
                if (TextUtils.isEmpty(apkName) && !TextUtils.isEmpty(contentDisposition)) {
                    int fileNameSymbolIndex = contentDisposition.indexOf("filename=");
                    if (fileNameSymbolIndex >= 0) {
                        apkName = contentDisposition.substring("filename=".length() + fileNameSymbolIndex);
                    }
                }
                // If decoding fails, the name keeps its undecoded form.
                try {
                    apkName = URLDecoder.decode(apkName, "UTF-8");
                } catch (Exception e) {
                }

                // With a null URL the host is empty and the message names no site.
                String host = url != null ? Uri.parse(url).getHost() : "";
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage(String.format("该网页(%1$s)请求下载%2$sApk安装包，点击确认继续", host, TextUtils.isEmpty(apkName) ? "" : "(" + apkName + ")"))
                        .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                        .setPositiveButton("确认", (dialog12, which) -> openFile(url, dialog12, which))
                        .create();
                dialog.show();

                // Dialog buttons exist only after show(), so their colours are set afterwards.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }

            private void openFile(String url, DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // Nothing is downloaded here. The URL goes to whatever activity handles
                    // ACTION_VIEW, and any failure, such as no matching activity, is ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // progress
        progressBar = rootView.findViewById(R.id.yo_web_progress_bar);

    }

    private void onBackClicked(View v) {
        // When onBackPress did not step back in history, the back button closes the activity.
        if (!onBackPress()) {
            finishActivity();
        }
    }

    private void onCloseClicked(View v) {
        finishActivity();
    }

    private boolean isLoading;
    /**
     * Starts false and turns true on the first onPageFinished.
     */
    public final AtomicBoolean webLoaded = new AtomicBoolean();
}
