/*
 * Shows an app-info dialog for a download ad over a translucent full-screen window and drives its
 * call-to-action button. onCreate reads the ad copy and the originating request ID from the
 * intent, then looks up the live ad in AdRegistry. It renders a template chosen by screen
 * orientation and binds the ad to it. Template events pass through eventHub back into this
 * activity's listener methods, where the main action installs the app, pauses a download, or
 * starts one through DownloadManager and the ad. Download callbacks are posted to the UI thread
 * before they touch the views or report progress.
 */
package com.obverex.core.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.RenderSDK;
import com.gameley.templatesdk.ad.api.content.TextContent;
import com.gameley.templatesdk.re.layout.DpUtils;
import com.obverex.bean.Material;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.callback.DownloadCallback2;
import com.obverex.core.base.type.DownloadStatus;
import com.adsdk.core.impl.AbstractBaseAd;
import com.adsdk.core.impl.AdRegistry;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKDeviceInfoManager;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.core.template.TemplateAction;
import com.obverex.core.template.TemplateActions.TemplateActionListener;
import com.obverex.core.template.TemplateBinding;
import com.obverex.core.template.TemplateEventFactory;
import com.obverex.core.template.TemplateManager;
import com.obverex.core.webview.WebViewActivity;
import com.obverex.filecache.FileOpener;
import com.obverex.network.DownloadManager;
import com.obverex.common.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AppInfoActivity extends Activity implements TemplateActionListener {

    /**
     * Turns template events into listener calls; its listener is set to this activity after
     * rendering.
     */
    private final TemplateBinding eventHub = new TemplateBinding();
    /**
     * Parcelable ad copy from the intent; it supplies the material links, the package name and the
     * fallback style ID, and is non-null once onCreate gets past its checks.
     */
    private SAAllianceAdData adData;
    /**
     * Live ad found in AdRegistry by the initiator request ID; null when the ID is empty or the
     * registry has no entry, in which case ad binding and startDownload are skipped.
     */
    private AbstractBaseAd adSession;
    private String initiatorRequestId;
    private BaseAdViewHolder adViewHolder;
    /**
     * Set only when an install is started from an already cached file, so the label is worked out
     * again when the activity returns to the foreground.
     */
    private boolean resumePending = false; // 标记是否需要在 onResume 时刷新 CTA
    /**
     * Starts at 0, so the first progress update always passes the 200 ms throttle.
     */
    private long lastProgressTime = 0; // 用于节流进度更新
    private ArrayList<String> installStartUrls;
    // 用于向 DownloadManager 查询下载状态
    private String trackingId;
    /**
     * Taken from the ad's deeplink URL and passed to FileOpener.isAppInstalled as the second
     * argument, after the material's package name.
     */
    private String targetPackageName;
    private boolean paused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, otherwise Android throws; the background is a
        // semi-transparent black that dims whatever lies beneath.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#75000000")));

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        setContentView(rootLayout);

        if (getIntent() == null) {
            return;
        }
        // 安全获取 AdData
        adData = getIntent().getParcelableExtra("app_info_ad_data_copy");
        // The CTA and link handlers all read the material, so the activity closes when either the
        // ad copy or its material is missing.
        if (adData == null || adData.getMaterial() == null) {
            finish();
            return;
        }
        installStartUrls = getIntent().getStringArrayListExtra("app_info_install_start_urls");
        // Get ad session by ad request ID
        initiatorRequestId = getIntent().getStringExtra("initiator_ad_request_id");
        // The registry is consulted only when the request ID passes isNotEmpty.
        if (ValidationUtils.isNotEmpty(new String[]{initiatorRequestId})) {
            adSession = AdRegistry.getInstance().getAd(initiatorRequestId);
        }

        // Filled only when a session exists: it maps the __ad_text_icon_style__ placeholder to the
        // template name resolved for the session's style ID, and is passed to buildTemplate.
        Map<String, String> placeholderOverrides = new HashMap<>();
        if (adSession != null) {
            placeholderOverrides.put(
                    "__ad_text_icon_style__",
                    TemplateViewHolderUtils.resolveTemplateName(
                            "ad_text_icon_style",
                            adSession.data.adData.getStyleId()
                    )
            );
        }
        String templateName;
        int currentWidth;
        int currentHeight;
        // Landscape renders style_1 at the full screen size in dp; portrait renders style_0 at the
        // screen's dp width with a fixed height of 500, whatever the real screen height.
        if (SDKApplicationUtils.isLandscape(this)) {
            currentWidth = DpUtils.pxToDp(this, SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().
                getScreenMetrics(this).widthPixels);
            currentHeight = DpUtils.pxToDp(this, SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().
                getScreenMetrics(this).heightPixels);
            templateName = "template_app_info_style_1";
        } else {
            currentWidth = DpUtils.pxToDp(this, SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().
                getScreenMetrics(this).widthPixels);
            templateName = "template_app_info_style_0";
            currentHeight = 500;
        }

        String templateContent;
        try {
            // The style ID comes from the live session when present, otherwise from the intent's
            // ad copy.
            templateContent = TemplateManager.getInstance().buildTemplate(
                    "app_info",
                    templateName,
                    adSession != null ? adSession.data.adData.getStyleId() : adData.getStyleId(),
                    placeholderOverrides
            );
            adViewHolder = RenderSDK.getViewRenderer().render(templateContent, this, currentWidth, currentHeight, null);
        } catch (Exception e) {
            LogEntry logEntry = LogEntry.create(e, "AppInfo", templateName);
            LogManager.getInstance().log(logEntry);
            finish();
            return;
        }

        rootLayout.addView(adViewHolder.getRootView());

        // Rendered-view events go to dispatchTemplateEvent, which hands them to eventHub, whose
        // listener is this activity.
        adViewHolder.setActionListener(true, this, 1, this::dispatchTemplateEvent);
        eventHub.listener = this;

        // 绑定广告数据
        if (adSession != null) {
            BaseAd baseAd2 = adSession.data;
            TemplateViewHolderUtils.bindAd(adViewHolder, baseAd2);
            TemplateViewHolderUtils.bindMainMedia(adViewHolder, baseAd2);

            // 缓存初始状态需要的变量
            trackingId = baseAd2.getDownloadUrl();
            targetPackageName = baseAd2.getDeeplinkUrl();
        }

        // 根据下载状态刷新 CTA
        updateCallToAction();
    }

    /**
     * Wraps the raw template callback arguments in a TemplateAction and hands it to eventHub.
     */
    private void dispatchTemplateEvent(String action, String eventData, Bundle payload) {
        TemplateAction event = TemplateEventFactory.create(action, eventData, payload);
        eventHub.dispatch(event);
    }

    /**
     * Both Bundle-only overrides just close the dialog.
     */
    @Override
    public void a(Bundle payload) {
        finish();
    }

    @Override
    public void b(Bundle args) {
        finish();
    }

    @Override
    public void a() {

    }

    /**
     * Returns early for touch_down payloads. The checks run in order: an installed app wins over
     * everything; a running download is cancelled and then shown as paused; a cached file starts
     * an install and sets resumePending; otherwise START is reported and a new download begins.
     * Example: a file half downloaded and still running is cancelled, and pauseDownloadOnUiThread
     * then repaints it as paused.
     */
    @Override
    public void a(String tag, Point origin, Point target, Bundle payload) {
        Object touchType = payload.get("touchType");
        if (Objects.equals(touchType, "touch_down")) {
            return;
        }

        FileOpener fileOpener = FileOpener.getInstance();
        // [CHECK 1] 应用已安装 -> 直接安装/打开
        if (fileOpener.isAppInstalled(adData.getMaterial().getPackagename(), targetPackageName)) {
            adSession.data.startInstall();
            return;
        }

        // [CHECK 2] 文件已缓存
        boolean fileAlreadyCached = DownloadManager.getInstance().isFileCached(trackingId);

        // [CHECK 3] 下载中 -> 暂停
        if (DownloadManager.getInstance().isDownloading(trackingId)) {
            // Pausing is routed through pauseDownloadOnUiThread because it changes views.
            DownloadManager.getInstance().cancel(trackingId, this::pauseDownloadOnUiThread);
            return;
        }

        if (fileAlreadyCached) {
            // 文件已缓存 -> 标记 resumePending，然后启动安装
            resumePending = true;
            adSession.data.startInstall();
        } else {
            // 默认 -> 开始下载
            adSession.data.onProgress(DownloadStatus.START, -1, 0, 0);
            startDownload();
        }
    }

    /**
     * 更新下载 CTA 状态
     */
    private void updateCallToAction() {
        // There is nothing to update when the template has no CTA view.
        View callToActionView = adViewHolder.getCallToActionView();
        if (callToActionView == null) {
            return;
        }

        // DownloadManager 判定状态
        boolean fileAlreadyCached = DownloadManager.getInstance().isFileCached(trackingId);

        // 下载中 -> 继续下载；已缓存 -> 显示 "打开" 或 "安装"
        if (DownloadManager.getInstance().isDownloading(trackingId)) {
            // A running download goes through startDownload, whose callbacks update this view's
            // progress and refresh the CTA on success.
            startDownload();
        } else if (fileAlreadyCached) {
            // Only text CTAs get a label: 打开 (open) when the app is installed, otherwise 安装
            // (install).
            if (callToActionView instanceof TextContent) {
                FileOpener fileOpener = FileOpener.getInstance();
                ((TextContent) callToActionView).update(
                        fileOpener.isAppInstalled(adData.getMaterial().getPackagename(), targetPackageName) ? "打开" : "安装"
                );
            }
        } else {
            // When the file is neither downloading nor cached, only a session left in PAUSE is
            // repainted as paused with zero progress.
            if (adSession != null && adSession.data.downloadStatus == DownloadStatus.PAUSE) {
                TemplateViewHolderUtils.updateDownloadProgress(adViewHolder, adSession.data.downloadStatus, 0, 0);
            }
        }
    }

    @Override
    public void a(boolean vertical) {
    }

    /**
     * Maps the link key to a material URL (foundation to the app intro, permission, privacy) and
     * opens it in WebViewActivity with the ad's web-view options; any other key does nothing.
     */
    @Override
    public void a(String url) {
        Material material = adData.getMaterial();
        String targetUrl = null;
        switch (url) {
            case "foundation":
                targetUrl = material.getAppIntro();
                break;
            case "permission":
                targetUrl = material.getPermissionUrl();
                break;
            case "privacy":
                targetUrl = material.getPrivacyUrl();
                break;
        }
        if (targetUrl != null) {
            Intent intent = new Intent(SDKApplicationUtils.getInstance().getContext(), WebViewActivity.class);
            intent.putExtra("adn_sdk_webView_url", targetUrl);
            intent.putExtra("adn_sdk_webView_closeAccess", adData.getWebViewCloseAccess());
            intent.putExtra("adn_sdk_webView_closeCache", adData.getWebViewCloseCache());
            intent.putExtra("adn_sdk_webView_replaceCode", adData.getWebViewReplaceTagCode());
            intent.putExtra("adn_sdk_webView_tagCode", adData.getTagCode());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when rendering failed or when the intent lacked ad data.
        if (adViewHolder != null) {
            adViewHolder.destroy();
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Without a session or its data, the call does nothing.
        if (this.adSession != null && this.adSession.data != null) {
            this.adSession.data.download(new DownloadCallback2() {
                @Override
                public void onSuccess(Object result) {
                    // 下载完成 -> 刷新 CTA
                    SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
                        // The CTA refresh is posted to the UI thread; FINISH is then reported to
                        // the session if it still exists.
                        refreshCallToAction(AppInfoActivity.this);
                    });
                    if (getAdSession(AppInfoActivity.this) != null) {
                        getAdSession(AppInfoActivity.this).data.onProgress(DownloadStatus.FINISH, -1, 0, 0);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }
            }, (downloaded, total, file) -> {
                // 进度回调
                onDownloadProgress(downloaded, total, file);
            });
        }
    }

    /**
     * Used as the cancel completion callback; it switches to the UI thread before pauseDownload
     * changes views.
     */
    private void pauseDownloadOnUiThread() {
        SDKThreadDispatcher.getInstance().runOnUiThread(this::pauseDownload);
    }

    /**
     * Sets paused, shows the PAUSE state with zero progress and reports PAUSE to the ad.
     */
    private void pauseDownload() {
        paused = true;
        TemplateViewHolderUtils.updateDownloadProgress(adViewHolder, DownloadStatus.PAUSE, 0, 0);
        adSession.data.onProgress(DownloadStatus.PAUSE, -1, 0, 0);
    }

    /*
     * 下载进度回调
     */
    private void onDownloadProgress(long downloadedBytes, long totalBytes, String filePath) {
        // filePath is dropped; only the byte counts are posted to the UI thread.
        SDKThreadDispatcher.getInstance().runOnUiThread(() -> updateProgress(downloadedBytes, totalBytes));
    }

    /**
     * 更新下载进度
     */
    private void updateProgress(long currentProgress, long totalLength) {
        // 进度节流
        long now = System.currentTimeMillis();
        // Skips updates arriving within 200 ms of the last one shown, unless the download is
        // complete. Example: with the last update shown at 1000 ms, 40/100 at 1150 is dropped,
        // 60/100 at 1210 is shown, and 100/100 at 1250 is shown anyway.
        if (now - lastProgressTime < 200 && currentProgress != totalLength) {
            return;
        }

        // DOING goes to the ad and the view together; lastProgressTime moves only when an update
        // is actually shown.
        adSession.data.onProgress(DownloadStatus.DOING, -1, currentProgress, totalLength);
        TemplateViewHolderUtils.updateDownloadProgress(adViewHolder, DownloadStatus.DOING, currentProgress, totalLength);
        lastProgressTime = now;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the CTA once after an install from a cached file, then clears the flag so
        // later resumes skip the refresh.
        if (resumePending) {
            updateCallToAction();
            resumePending = false;
        }
    }

    /**
     * Static accessors that the download callback uses to reach this instance.
     */
    public static AbstractBaseAd getAdSession(AppInfoActivity activity) {
        return activity.adSession;
    }

    public static void refreshCallToAction(AppInfoActivity activity) {
        activity.updateCallToAction();
    }
}
