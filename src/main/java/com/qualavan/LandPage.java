/*
 * Shows an ad's landing page in a WebView that fills the host Activity, under a custom action-bar
 * header with a back button and an optional title. The constructor settles which ad unit to use
 * and requests window features. setUp then applies the theme, installs the header, builds the
 * WebView as content and loads the chosen URL, and reload repeats the last three steps. Downloads
 * started by the page go either straight to DownloadHelper or through a privacy dialog, depending
 * on AdConfigManager settings and the Activity's state. onDestroy reports dismissal and releases
 * the back button and WebView.
 */
package com.qualavan;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.PrivacyDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 落地页
 */
public class LandPage extends AdPresenter {
    /**
     * The three header views are built once by buildHeader, and only when the Activity has an
     * action bar, so they may stay null.
     */
    public ImageView backButton;
    public RelativeLayout headerLayout;
    public TextView titleView;
    /**
     * Created once by buildWebView; it stays null if creation failed, which makes loadLandUrl do
     * nothing, and it is destroyed and cleared in onDestroy.
     */
    public LandWebView webView;
    public AdgainAdUnit adUnit;

    public LandPage(Activity activity, AdgainAdUnit adUnit, Bundle savedInstanceState, String fromType, ViewListener adListener) {
        super(activity, fromType, adListener);

        this.adUnit = adUnit;
        if (savedInstanceState != null) {
            // After a recreate, the uuid stored under key_adunit_uuid wins over the argument; if
            // the cache no longer holds that unit, the passed-in one is kept.
            AdgainAdUnit restoredUnit = AdUnitCache.getByUuid(savedInstanceState.getString("key_adunit_uuid"));
            if (restoredUnit != null) {
                this.adUnit = restoredUnit;
            }
        }


        // Without a unit the page reports a show failure and asks its listener to close, returning
        // before any window feature is requested.
        if (this.adUnit == null) {
            sendAction("action.land.page.show.fail");

            getListener().onClose();
            return;
        }

        // Window features must be requested before any content is set, which is why this happens
        // here and setContentView waits until buildWebView.
        getActivity().requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setUp() {
        // Only a positive style id is applied; zero or less leaves the Activity theme as it is.
        int landThemeStyle = DialogResources.getLandThemeStyle();
        if (landThemeStyle > 0) {
            getActivity().getTheme().applyStyle(landThemeStyle, true);
        }

        // Order matters: the header and WebView must exist before loadLandUrl, which does nothing
        // while webView is null.
        setupActionBar();
        buildWebView();
        loadLandUrl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Dismissal is reported before the views are released and before super.onDestroy runs.
        sendAction("action.land.page.dismiss");

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (webView != null) {
            // Destroying the WebView stops its page and frees its resources; the field is cleared
            // so later calls such as loadLandUrl skip it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the header only on the first call; later calls, for example from reload, reuse the
     * same views.
     */
    public final void buildHeader() {
        if (headerLayout == null) {
            final RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            headerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The back button is a 20 dp square with half that as its top and left margin; if
            // dpToPx returns 40, the button is 40x40 px with 20 px margins.
            int height = DensityUtils.dpToPx(20.0F);
            RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
                    height,
                    height
            );
            backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            int margin = height / 2;
            backButtonLayoutParams.setMargins(margin, margin, 0, 0);

            backButton = new ImageView(context);
            backButton.setImageBitmap(IconType.BACK.getBitmap());
            backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backButton.setClickable(true);
            backButton.setId(ViewIds.generate());
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back closes the page through the same listener callback used when no ad unit
                    // was found.
                    getListener().onClose();
                }
            });


            headerLayout = new RelativeLayout(getContext());
            headerLayout.setLayoutParams(headerLayoutParams);
            headerLayout.setBackgroundColor(Color.WHITE);
            headerLayout.addView(backButton, backButtonLayoutParams);


            titleView = new TextView(context);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(18);
            // The title starts hidden, and only onReceivedTitle reveals it.
            titleView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            headerLayout.addView(titleView, titleLayoutParams);
        }
    }

    /**
     * The WebView is created only once, but every call wraps it in a fresh LinearLayout, sets that
     * as the Activity content and installs a new download listener.
     */
    public final void buildWebView() {
        if (webView == null) {
            // If creation throws, the page is finished and nothing below runs.
            try {
                webView = new LandWebView(getActivity());
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                webView.bindAdUnit(adUnit);

                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
                        if (level == ConsoleMessage.MessageLevel.ERROR) {
                            AdgainLog.error("onConsoleMessage " + consoleMessage.message());
                        }
                        // Returning false keeps the WebView's default console handling after error
                        // messages are logged.
                        return false;
                    }

                    // A title is shown only if it is non-empty, does not start with http and has
                    // at most 10 characters: "Sale Today" (10) shows, while a URL or an
                    // 11-character title hides the view.
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        //不展示title
                        if (title == null || title.isEmpty() || title.startsWith("http") || title.length() > 10) {
                            // titleView is null when the Activity had no action bar, since
                            // buildHeader then never ran.
                            if (titleView != null) {
                                titleView.setVisibility(View.GONE);
                            }
                        } else {
                            if (titleView != null) {
                                titleView.setVisibility(View.VISIBLE);
                                titleView.setText(title);
                            }
                        }
                    }
                });
            } catch (Throwable throwable) {
                // A creation failure ends the Activity and returns before the layout code below,
                // which dereferences webView.
                AdgainLog.errorWithThrowable("create land page webview error: ", throwable);
                getActivity().finish();
                return;
            }
        }

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LinearLayout layout = new LinearLayout(getActivity());
        // A view may have only one parent, so on reload the WebView is detached from the previous
        // layout first; addView would throw otherwise.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        layout.addView(webView, 0, p);
        getActivity().setContentView(layout);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                AdgainLog.debug("onDownloadStart() called with: url = [" + url + "], userAgent = [" + userAgent + "], contentDisposition = [" + contentDisposition + "], mimetype = [" + mimetype + "], contentLength = [" + contentLength + "]");
                if (adUnit == null)//adUnit缺失，直接返回
                    return;
                // Show mode 0 with the dialog flag off means the download starts at once, with no
                // privacy dialog.
                if(AdConfigManager.getInstance().getShowMode()==0&&!AdConfigManager.getInstance().isShowDialog()) {
                    DownloadHelper.startDownload(url,adUnit);
                    return;
                }
                AdClickHandler clickHandler = adUnit.getAdConfig();
                Activity activity = getActivity();
                // The dialog needs a live Activity, so a missing, finishing or destroyed one falls
                // back to a direct download.
                if (activity == null || activity.isFinishing() ||activity.isDestroyed()){//activity异常，则直接下载
                    DownloadHelper.startDownload(url,adUnit);
                 return ;
                }
                // Default labels are filled in only when the unit has no privacy map, so an
                // existing map is never replaced.
                if (adUnit.getPrivacyMap() == null) {
                    adUnit.setPrivacyMap(getPrivacyLabels());
                }

                // Only the dialog's download click starts the download; showing or closing the
                // dialog does nothing here.
                clickHandler.bindActivity(activity, adUnit, new PrivacyDialog.OnPrivacyClickListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDownloadClick(String s) {
                        DownloadHelper.startDownload(url,adUnit);
                    }

                    @Override
                    public void onClose() {

                    }
                });
                // The dialog is shown only after bindActivity has given the handler its Activity,
                // unit and listener.
                clickHandler.showPrivacyDialog();//弹窗
            }
        });
    }

    /**
     * Repeats setUp without re-applying the theme; header and WebView are reused, but the content
     * layout is rebuilt and the URL is loaded again.
     */
    public void reload() {
        setupActionBar();
        buildWebView();
        loadLandUrl();
    }

    public final void loadLandUrl() {
        if (webView == null) {
            return;
        }
        // The macro-expanded landing_page is computed up front but used only in the middle branch
        // below.
        String url = adUnit.getLanding_page();

        url = adUnit.getMacroCommon().replaceMacros(url);

        SkipConfig skipConfig = adUnit.skip2;
        // URL choice: with a skip2 config and dpStatus equal to 4, its link wins; otherwise an
        // empty getLandUrl falls back to the expanded landing_page, and a non-empty one is loaded
        // as is.
        if(skipConfig!=null&&adUnit.dpStatus==4){

            webView.loadUrl(skipConfig.link);
        }else if (TextUtils.isEmpty(adUnit.getLandUrl())) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(adUnit.getLandUrl());
        }


        // Shown is reported as soon as the load is requested, not when the page finishes loading.
        sendAction("action.land.page.show");
    }

    public final void setupActionBar() {
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        // With no action bar the header is never built, which leaves backButton and titleView
        // null.
        ActionBar bar = getActivity().getActionBar();
        if (bar != null) {
            buildHeader();
            bar.setCustomView(headerLayout, p);
            // setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears every other display flag, so
            // the custom header replaces the title and home icon.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Builds a new map on every call with eight app-info keys, each mapped to the same Chinese
     * text, so a caller may change it without affecting later calls.
     */
    public static Map createPrivacyLabels() {
        Map privacyLabels = new HashMap();

        privacyLabels.put("app_name", "平台正在采集中");


        privacyLabels.put("brand_name", "平台正在采集中");


        privacyLabels.put("package_name", "平台正在采集中");


        privacyLabels.put("app_size", "平台正在采集中");


        privacyLabels.put("app_version", "平台正在采集中");


        privacyLabels.put("developer", "平台正在采集中");


        privacyLabels.put("privacy_url", "平台正在采集中");


        privacyLabels.put("permission_url", "平台正在采集中");


        return privacyLabels;
    }

    /**
     * Delegates to createPrivacyLabels, so each call also gets its own map.
     */
    public static Map getPrivacyLabels() {
        return createPrivacyLabels();
    }

}
