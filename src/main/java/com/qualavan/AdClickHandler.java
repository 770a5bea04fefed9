/*
 * Routes an ad click to the action its unit asks for: waking an app through a deeplink,
 * downloading a package, opening a deeplink or mini program, or opening the landing page.
 * applySettings reads the unit's settings into public fields, and buildExtras turns them into a
 * key map. A download may first pass through a privacy dialog, prepared by bindActivity and
 * showPrivacyDialog, and a size-confirmation dialog. It then downloads the macro-filled URL
 * directly or first resolves it with a tracking request. The unit, activity and view are held
 * weakly, and the download and dialog paths re-read the unit and return early once it is gone.
 */
package com.qualavan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.point.PointAd;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.base.view.PrivacyDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告点击处理器
 */
public class AdClickHandler implements Serializable {
    private static final long serialVersionUID = 2L;
    /**
     * Transient, so it is null after deserialization; handleClick and setAdView both treat null as
     * having no view.
     */
    private transient WeakReference<ShakeDetector.BaseShakeMotion> adViewRef;
    /**
     * Weak, so the handler does not keep the ad unit alive; getAdUnit returns null once the unit
     * has been collected.
     */
    private final WeakReference<AdgainAdUnit> unitRef;

    // 弹窗、四要素相关
    private WeakReference<Activity> activityRef;
    private PrivacyDialog privacyDialog;
    private PrivacyDialog.OnPrivacyClickListener privacyListener;
    /**
     * Set true after a successful show() in showPrivacyDialog and reset on teardown; it stops a
     * second show and gates forwarding of onShow.
     */
    public boolean privacyShown;

    // 下载相关
    private boolean allowLargeDownload = true;
    private ClickCallback clickListener;
    /**
     * Last URL handed to DownloadHelper: either the direct URL or the dstlink from the tracking
     * response. startDownload checks it with isDownloading to avoid starting the same download
     * twice, and it is null before the first download.
     */
    private String finalUrl;

    // 广告设置字段
    public int skipTime = 5;
    public int btnStyle = 0;
    public int shakeType = 0;
    public int autoPlayMuted = 0;
    public int fullScreenClick = 0;
    public int closePosition = 0;
    public int sensitivity = 0;
    public boolean openInApp = false;
    /**
     * Null means no video setting was read; applySettings fills it from the request's
     * videoSetting.
     */
    public Boolean videoMute = null;
    public int defaultSensitivity = 50;
    public int videoPlayMode = 1;

    // 点击回调接口
    public interface ClickCallback {
        void onResult(boolean success, String errorMsg);
    }

    public AdClickHandler(AdgainAdUnit unit) {
        this.unitRef = new WeakReference<>(unit);
    }

    private AdgainAdUnit getAdUnit() {
        return unitRef.get();
    }

    /**
     * Only positive settings are added, except shake_ad, which is set to 1 when shakeType is 0.
     * For example, skipTime 5 and btnStyle 0 give skip_t=5 and no btn_s. If the unit has been
     * collected, the getAdRequest call throws, the catch ends the method, and the keys already
     * added are returned.
     */
    public HashMap<String, Object> buildExtras() {
        HashMap<String, Object> extras = new HashMap<>();
        try {
            if (skipTime > 0) {
                extras.put("skip_t", skipTime);
            }
            if (btnStyle > 0) {
                extras.put("btn_s", btnStyle);
            }
            if (shakeType == 0) {
                extras.put("shake_ad", 1);
            }
            if (autoPlayMuted > 0) {
                extras.put("play_mute", autoPlayMuted);
            }
            if (unitRef.get() != null && unitRef.get().skipTotalTime > 0) {
                extras.put("total_t", unitRef.get().skipTotalTime);
            }
            if (fullScreenClick > 0) {
                extras.put("full_c", fullScreenClick);
            }
            if (closePosition > 0) {
                extras.put("close_p", closePosition);
            }
            if (sensitivity > 0) {
                extras.put("senty", sensitivity);
            }
            if (openInApp) {
                extras.put("dis_open_inapp", openInApp);
            }
            AdgainAdUnit unit = getAdUnit();
            AdRequest3 adRequest = unit.getAdRequest();
            if (adRequest != null && adRequest.disableShake) {
                extras.put("disableShake", 1);
            }
        } catch (Exception e) {
            // 异常不影响主流程
        }
        return extras;
    }

    /**
     * Builds a callback that stores url as the PointAd's final URL; the tracking listener in
     * startDownload uses it for failure reports.
     */
    public static PointAdReporter.PointCallback makeUrlCallback(String url) {
        return buildUrlCallback(url);
    }

    public static AdgainAdUnit unitOf(AdClickHandler handler) {
        return handler.getAdUnit();
    }

    /**
     * A config flag of 2 sends the deeplink through AdUtils with no context; any other value sends
     * it through BaseAdActivity.
     */
    private void openDeeplink(AdgainAdUnit unit) {
        AdgainLog.infoIfForced("openDeeplink h5Type " + AdConfigManager.getInstance().getDpH5Flag());
        if (AdConfigManager.getInstance().getDpH5Flag() == 2)
            AdUtils.openDeeplink(null, unit);
        else
            BaseAdActivity.openDeeplink(true, unit);
    }

    public static String setFinalUrl(AdClickHandler handler, String url) {
        handler.finalUrl = url;
        return url;
    }

    private static PointAdReporter.PointCallback buildUrlCallback(String url) {
        return target -> applyFinalUrl(url, target);
    }

    public static PrivacyDialog getPrivacyDialog(AdClickHandler handler) {
        return handler.privacyDialog;
    }

    /**
     * Dismisses and destroys the dialog and resets privacyShown, so the next showPrivacyDialog
     * builds a new one. Clearing the bound listener means later dialog callbacks forward nothing.
     */
    public void closePrivacyDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog.destroy();
            privacyDialog = null;
            privacyShown = false;
        }
        if (privacyListener != null) {
            privacyListener = null;
        }
    }

    /**
     * Each field is overwritten only when its key is present; otherwise it keeps its current
     * value. Math.toIntExact throws when a long int_val does not fit in an int, and the catch
     * reports it, leaving the keys after the failing one unchanged. isOpenInApp becomes true only
     * for the value 1, and videoMute is read only when the settings map is non-null.
     */
    public void applySettings(AdgainAdUnit unit) {
        if (unit == null) {
            return;
        }
        Map<String, ExtField> m = unit.getSettingMap();
        if (m != null) {
            try {
                if (m.get("adSkipTime") != null) {
                    skipTime = AdExtraUtils.getIntField(m, "adSkipTime");
                }
                if (m.get("sensitivity") != null) {
                    sensitivity = AdExtraUtils.getIntField(m, "sensitivity");
                }
                if (m.get("adBtnStyle") != null) {
                    btnStyle = Math.toIntExact(m.get("adBtnStyle").int_val);
                }
                if (m.get("shakeAdType") != null) {
                    shakeType = Math.toIntExact(m.get("shakeAdType").int_val);
                }
                if (m.get("autoPlayMuted") != null) {
                    autoPlayMuted = Math.toIntExact(m.get("autoPlayMuted").int_val);
                }
                if (m.get("close_position") != null) {
                    closePosition = Math.toIntExact(m.get("close_position").int_val);
                }
                if (m.get("isOpenInApp") != null) {
                    openInApp = m.get("isOpenInApp").int_val == 1L;
                }
                if (m.get("enableFullScreenClick") != null) {
                    fullScreenClick = Math.toIntExact(m.get("enableFullScreenClick").int_val);
                }
                if (unit.getAdRequest() != null && unit.getAdRequest().videoSetting != null) {
                    videoMute = unit.getAdRequest().videoSetting.getVideoMute();
                }

                AdgainLog.error("------AdSetting Video nativeSkipTime: " + skipTime + " nativeBtnStyle: " + btnStyle +
                        " shakeType: " + shakeType + " autoPlayMuted: " + autoPlayMuted + " close_position: " + closePosition +
                        " sensitivity: " + sensitivity);
            } catch (Exception e) {
                PointAdReporter.reportException(e);
                AdgainLog.error("------AdSetting Video Exception: " + e.getMessage());
            }
        }
    }

    /**
     * A null unit leaves everything unchanged. A null activity keeps the previously bound one, but
     * the listener is still replaced.
     */
    public void bindActivity(Activity context, AdgainAdUnit unit, PrivacyDialog.OnPrivacyClickListener listener) {
        if (unit == null) {
            return;
        }
        if (context != null) {
            activityRef = new WeakReference<>(context);
        }
        this.privacyListener = listener;
    }

    /**
     * Marks the shake view with level 7 and reports the click to clickListener with the url as its
     * second argument. It then branches on the interaction type. Any Throwable from these steps is
     * caught and dropped, so a failing branch ends the click silently.
     */
    public void handleClick(View view, AdgainAdUnit unit, String url) {
        try {
            // 设置点击级别
            if (adViewRef != null) {
                ShakeDetector.BaseShakeMotion s = adViewRef.get();
                if (s != null && s.level != 7) {
                    s.setLevel(7);
                }
            }
            if (clickListener != null) {
                clickListener.onResult(true, url);
            }
            if (unit != null) {
                // 2 唤起，3 下载，4 深链或小程序，其余打开落地页
                switch (unit.getInteractionType()) {
                    case 2: {
                        openDeeplink(unit);
                        break;
                    }
                    case 3: {
                        // With the dialog setting off, the download starts at once. Otherwise the
                        // privacy dialog is bound with a listener whose download button starts it.
                        if (!AdConfigManager.getInstance().isShowDialog()) {
                            startDownload();
                        } else {
                            bindActivity(AdPresenter.getActivity(view), unit, new PrivacyDialog.OnPrivacyClickListener() {
                                @Override
                                public void onClose() {
                                }

                                @Override
                                public void onDownloadClick(String url) {
                                    startDownload();
                                }

                                @Override
                                public void onShow() {

                                }
                            });
                            // A false result with privacyShown still false means no dialog is up,
                            // so the download starts directly. When the dialog is already showing,
                            // nothing more happens here.
                            if (!showPrivacyDialog() && !privacyShown) {
                                startDownload();
                            }
                        }
                        break;
                    }
                    case 4: {
                        handleDeeplink(unit);
                        break;
                    }
                    default: {
                        AdUtils.openLandingPage(unit, "handleUrlAction");
                        break;
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * With no deeplink URL, it tries the mini program and falls back to the landing page when that
     * call returns false.
     */
    private void handleDeeplink(AdgainAdUnit unit) {
        if (TextUtils.isEmpty(unit.getDeeplinkUrl())) {
            if (!DeeplinkHelper.openWxMiniProgram(unit)) {
                AdUtils.openLandingPage(unit, "handleWXMiniProgram");
            }
        } else {
            openDeeplink(unit);
        }
    }

    /**
     * Sends a download_failed point event with no request attached; the callback lets the caller
     * fill in fields on the event, such as the final URL.
     */
    public static void reportDownloadFailed(AdgainAdUnit unit, PointAdReporter.PointCallback callback) {
        PointAdReporter.sendPointEventWithCallback("download_failed", "", unit, (AdRequest3) null, callback);
    }

    public void setClickListener(ClickCallback listener) {
        this.clickListener = listener;
    }

    public void setAdView(ShakeDetector.BaseShakeMotion adView) {
        if (adView != null) {
            this.adViewRef = new WeakReference<>(adView);
        } else {
            this.adViewRef = null;
        }
    }

    /**
     * Targets that are not PointAd instances are ignored.
     */
    private static void applyFinalUrl(String url, Object target) {
        if (target instanceof PointAd) {
            ((PointAd) target).setFinal_url(url);
        }
    }

    public static boolean setAllowLargeDownload(AdClickHandler handler, boolean val) {
        handler.allowLargeDownload = val;
        return val;
    }

    /**
     * Uses the top activity from ActivityLifecycleManager rather than the bound one, and shows
     * nothing when that activity is missing, finishing or destroyed. Cancel leaves the download
     * unstarted. Continue clears allowLargeDownload and re-enters startDownload, which then skips
     * the size check, and the flag stays cleared for later downloads on this handler.
     */
    private void showLargeDownloadDialog() {
        try {
            Activity activity = ActivityLifecycleManager.getTopActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                AdgainLog.errorWithTag("RewardView_one", "Context is not Activity type, cannot show dialog");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("title", "要下载APP包体大于300M,是否继续下载");
            params.put("continueText", "继续下载");
            params.put("exitText", "取消下载");
            DownloadSizeDialog dialog = new DownloadSizeDialog(activity, params);
            dialog.setListener(new DownloadSizeDialog.DialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onContinue() {
                    AdClickHandler.setAllowLargeDownload(AdClickHandler.this, false);
                    startDownload();
                }
            });
            dialog.show();
        } catch (Throwable th) {
        }
    }

    public void startDownload() {
        AdgainAdUnit unit = getAdUnit();
        if (unit == null) {
            return;
        }
        String downloadUrl = unit.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // 包体过大时先弹窗确认
        if ((unit.getAppSize() / 1024 / 1024 <= 0 ? unit.getAppSize() : unit.getAppSize() / 1024) / 1024 > 400
                && allowLargeDownload) {
            // The size is divided by 1024 twice, or only once when dividing it twice is not
            // positive, and the result is compared with 400 while allowLargeDownload is set. For
            // example, 524288000 gives 524288000/1024/1024 = 500, which is above 400, so the
            // dialog is shown and the download waits for its answer.
            showLargeDownloadDialog();
            return;
        }
        ServiceManager.controlService("appinstall_service", AdConfigManager.getInstance().getAddAppPos() == 2);
        // A download already running for finalUrl only triggers a toast; failures from Toast are
        // ignored.
        if (DownloadHelper.isDownloading(finalUrl)) {
            try {
                Toast.makeText(SdkManager.getInstance().getContext(), "正在下载", Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
            }
            return;
        }
        // Macros in the download URL are filled in before either path uses it.
        String fixedUrl = unit.getMacroCommon().replaceMacros(downloadUrl);
        // Sub-interaction type 1 first resolves the URL with a tracking request, and the
        // response's dstlink is what gets downloaded.
        if (unit.getSubInteractionType() == 1) {
            AdRequest2 req = new TrackingRequest(fixedUrl, new TrackingRequest.TrackingListener() {
                @Override
                public void onError(AdError2 error2) {
                    final AdgainAdUnit unit = AdClickHandler.unitOf(AdClickHandler.this);
                    if (unit == null) {
                        return;
                    }
                    reportDownloadFailed(AdClickHandler.unitOf(AdClickHandler.this), AdClickHandler.makeUrlCallback(fixedUrl));
                    AdgainLog.error(error2.getMessage());
                }

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        final AdgainAdUnit unit = AdClickHandler.unitOf(AdClickHandler.this);
                        if (unit == null) {
                            return;
                        }

                        AdgainLog.debug("GDTConvertRequest response " + result);
                        // A ret of 0 means success: the clickid becomes the _CLICK_ID_ macro, and
                        // dstlink is recorded as finalUrl before its download starts. Any other
                        // ret reports download_failed with fixedUrl as the final URL. A missing
                        // data field throws, and the catch only logs it.
                        if (result.getInt("ret") == 0) {
                            String dstlink = result.getJSONObject("data").getString("dstlink");
                            String clickId = result.getJSONObject("data").getString("clickid");
                            AdClickHandler.unitOf(AdClickHandler.this).getMacroCommon().setMacro("_CLICK_ID_", clickId);
                            setFinalUrl(AdClickHandler.this, dstlink);
                            DownloadHelper.startDownload(dstlink, AdClickHandler.unitOf(AdClickHandler.this));
                        } else {
                            reportDownloadFailed(AdClickHandler.unitOf(AdClickHandler.this), AdClickHandler.makeUrlCallback(fixedUrl));
                        }
                    } catch (Throwable th) {
                        AdgainLog.errorWithThrowable("open down on success error", th);
                    }
                }
            }, 1);
            // Without a request queue the request is never sent, and the failure is reported at
            // once.
            RequestQueue q = NetworkManager.getRequestQueue();
            if (q == null) {
                reportDownloadFailed(getAdUnit(), buildUrlCallback(fixedUrl));
            } else {
                req.setTag("GDTRequestConvert");
                q.add(req);
            }
        } else {
            // Other types download the substituted URL directly, recording it first so
            // isDownloading can match it on the next click.
            finalUrl = fixedUrl;
            DownloadHelper.startDownload(fixedUrl, getAdUnit());
        }
    }

    /**
     * Builds the dialog once, and only with a live bound activity and a privacy map on the unit.
     * It then shows the dialog if it has rendered and is not already showing, but a finishing or
     * destroyed activity tears it down instead. Both of these branches return true, so handleClick
     * does not start the download itself. It returns false when there is no unit or dialog, the
     * dialog has not rendered, or it is already shown.
     */
    public boolean showPrivacyDialog() {
        Activity act = null;
        if (activityRef != null) {
            act = activityRef.get();
        }
        if (getAdUnit() == null) {
            return false;
        }
        if (act != null && getAdUnit().getPrivacyMap() != null && privacyDialog == null) {
            privacyDialog = new PrivacyDialog(act, getAdUnit());
            // Each callback re-reads the unit and stops once it has been collected, dispatches its
            // four_elements session event, and then forwards to the listener bound by
            // bindActivity.
            privacyDialog.setOnPrivacyClickListener(new PrivacyDialog.OnPrivacyClickListener() {
                // Tears the dialog down the same way closePrivacyDialog does but keeps the bound
                // listener, which is then told about the close.
                @Override
                public void onClose() {
                    // 点击关闭
                    if (getPrivacyDialog(AdClickHandler.this) != null) {
                        getPrivacyDialog(AdClickHandler.this).dismiss();
                        getPrivacyDialog(AdClickHandler.this).destroy();
                        setPrivacyDialog(AdClickHandler.this, null);
                        privacyShown = false;
                    }
                    final AdgainAdUnit unit = unitOf(AdClickHandler.this);
                    if (unit == null) {
                        return;
                    }
                    AdActionHandler session = unit.getSessionManager();
                    if (session != null) {
                        session.dispatch(unit, "four_elements_close");
                    }
                    if (getPrivacyListener(AdClickHandler.this) != null) {
                        getPrivacyListener(AdClickHandler.this).onClose();
                    }
                }

                @Override
                public void onDownloadClick(String url) {
                    // 下载
                    final AdgainAdUnit unit = unitOf(AdClickHandler.this);
                    if (unit == null) {
                        return;
                    }
                    if (getPrivacyListener(AdClickHandler.this) != null) {
                        getPrivacyListener(AdClickHandler.this).onDownloadClick(url);
                    }
                }

                @Override
                public void onShow() {
                    // 开始展示
                    final AdgainAdUnit unit = unitOf(AdClickHandler.this);
                    if (unit == null) {
                        return;
                    }
                    AdActionHandler session = unit.getSessionManager();
                    if (session != null) {
                        session.dispatch(unit, "four_elements_show");
                    }
                    // onShow is forwarded only once privacyShown has been set.
                    if (getPrivacyListener(AdClickHandler.this) != null && privacyShown) {
                        getPrivacyListener(AdClickHandler.this).onShow();
                    }
                }
            });
        }
        if (privacyDialog != null && privacyDialog.isRenderSuccess() && !privacyShown) {
            if (act == null || act.isFinishing() || act.isDestroyed()) {
                privacyShown = false;
                privacyDialog.dismiss();
                privacyDialog.destroy();
                privacyDialog = null;
            } else {
                privacyDialog.show();
                privacyShown = true;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Static accessors like this one give the anonymous listeners access to the handler's private
     * fields.
     */
    public static PrivacyDialog.OnPrivacyClickListener getPrivacyListener(AdClickHandler handler) {
        return handler.privacyListener;
    }

    public static PrivacyDialog setPrivacyDialog(AdClickHandler handler, PrivacyDialog dialog) {
        handler.privacyDialog = dialog;
        return dialog;
    }
}
