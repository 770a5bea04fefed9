/*
 * Shows an ad landing page in a WebView with a scrolling title bar, a back button and a close
 * button. onCreate inflates the layout by resource name, pads the root below the status bar and
 * calls initLandingPage. initLandingPage takes the title and URL from the first item of a
 * parcelled AdResponse under "adBean", or else from plain "title" and "url" extras, and loads the
 * page with headers chosen by the ad source. LandingWebViewClient sets the shared pageLoaded flag
 * once a page finishes, so later link taps are routed: non-HTTP schemes go to other apps and
 * HTTP(S) stays in the WebView.
 */
package com.selvavio.open.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.DisplayUtils;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.impl.AdUtils;

import java.util.HashMap;
import java.util.Random;

public class LandingWebActivity extends Activity {
    public WebView webView;

    public TextView titleView;
    /**
     * Landing URL that was loaded; the WebView client also reuses it as the page to open
     * externally when a custom-scheme link has no app to handle it.
     */
    public String url;
    /**
     * Stays false until the first onPageFinished and is never reset, so after the first load every
     * later navigation goes through the routing in shouldOverrideUrlLoading.
     */
    public boolean pageLoaded;
    /**
     * DSP type from AdConfigUtils, or empty when the extras are plain strings or reading the bean
     * failed; it picks the request headers at load time.
     */
    public String adSource;


    @SuppressLint("SetJavaScriptEnabled")
    public final void initLandingPage() {
        try {
            final Intent intent = getIntent();
            String title = "";
            url = "";
            try {

                AdResponse bean = (AdResponse) intent.getParcelableExtra("adBean");
                if (bean != null && AdUtils.isNotEmpty(bean.items)) {
                    AdResponse.AdItem itemBean = bean.items.get(0);
                    // The title comes from the creative's material only when AdUtils.hasAdSource
                    // accepts the bean; otherwise the bar shows an empty title.
                    title = AdUtils.hasAdSource(bean) ? itemBean.creative.material.title.text : "";
                    url = itemBean.creative != null ? itemBean.creative.landUrl : "";
                    adSource = AdConfigUtils.getDspType(bean);
                } else {
                    title = intent.getStringExtra("title");
                    title = title != null ? title : "";
                    url = intent.getStringExtra("url");
                    url = url != null ? url : "";
                    adSource = "";
                }
            } catch (Exception e) {
                adSource = "";
            }
            // Views are found by resource name at runtime; any exception while wiring them or
            // starting the load is caught at the bottom, logged, and the activity finishes.
            titleView = findViewById(getResources().getIdentifier("starsad_title_tv", "id", getPackageName()));
            titleView.setText(title);
            titleView.setSelected(true);
            webView = findViewById(getResources().getIdentifier("starsad_landing_web", "id", getPackageName()));
            webView.setWebViewClient(new LandingWebViewClient());
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // 读取 TrackingUtils 的静态字段，确保其已初始化
            Random random = TrackingUtils.random;
            // Only the "sinax" source sends the headers built by TrackingUtils; every other source
            // sends a map with a single X-Requested-With entry.
            if ("sinax".equals(adSource)) {
                webView.loadUrl(url, TrackingUtils.buildUserAgentHeaders());
            } else {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Requested-With", "");
                webView.loadUrl(url, headers);
            }
            ImageView imgBack = findViewById(getResources().getIdentifier("starsad_back_icon", "id", getPackageName()));
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Steps back through WebView history first; only when there is nothing to
                        // go back to does this button close the activity.
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            });
            ImageView imgsetting = findViewById(getResources().getIdentifier("starsad_right_close", "id", getPackageName()));
            imgsetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }

    public class LandingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            /*判断当前网页加载完毕再点击*/
            if (pageLoaded) {
                try {
                    // Example: after load, a tap on "tel:123" fails both prefix tests and is sent
                    // as an ACTION_VIEW intent in a new task, and true is returned so the WebView
                    // does not load it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                    return false;
                } catch (Exception ex) {
                    // When no app handles the scheme, the activity's own landing URL (the outer
                    // field, not the tapped link) is opened with ACTION_VIEW instead; an exception
                    // from that second startActivity is not caught here.
                    if (ex instanceof ActivityNotFoundException) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LandingWebActivity.this.url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                    Timber.isWriteFile(AdUtils.getAppContext()).w(ex);
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing layout or id resource throws here and is only logged; in that case
            // initLandingPage is never called and the activity stays open.
            setContentView(getResources().getIdentifier("starsad_landing_web_layout", "layout", getPackageName()));
            int rootViewId = getResources().getIdentifier("starsad_web_root", "id", getPackageName());
            // These flags let the window draw under the status bar, so the root is padded by the
            // status bar height to keep the title bar visible below it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            findViewById(rootViewId).setPadding(0, statusBarHeight, 0, 0);
            initLandingPage();
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
