/*
 * Static helpers for ad display and click-through: screen density, rounded gradient backgrounds,
 * and the deeplink flow. openDeeplink fires an ACTION_VIEW intent, reports start or failure
 * through the unit's AdActionHandler, and on a clean launch hands off to startJumpCheck, which
 * polls checkAppInForeground on a timer to decide whether the jump left the app. The static
 * volatile flags are shared across calls: checking lets one poll run at a time, and deeplinkJumped
 * is cleared before each launch so the poll reports success once. On failure the flow falls back
 * to a mini program or openLandingPage.
 */
package com.qualavan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AdUtils {
    /**
     * Request code passed to startActivityForResult when an Activity is supplied; it is not final,
     * so any code can reassign it.
     */
    public static int DEEPLINK_REQUEST_CODE = 1001;
    public static volatile boolean checking;
    public static volatile boolean deeplinkJumped;


    /**
     * Falls back to 0 on any exception, such as a null context, so callers that multiply by it get
     * 0 rather than a crash.
     */
    public static float getScreenDensity(Context context) {
        try {
            return context.getApplicationContext().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return 0.0F;
        }
    }

    public static GradientDrawable createVerticalGradient(int start, int end, int radius) {
        return createGradient(start, end, radius, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * The eight radii are x/y pairs for the four corners, all set to radius, so every corner is
     * rounded equally; colors run from start to end along orientation.
     */
    public static GradientDrawable createGradient(int start, int end, int radius, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(orientation);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(new int[]{start, end});
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    /**
     * Returns an empty string when the launch threw nothing, and also when the unit is null or has
     * no deeplink, in which case nothing is dispatched; otherwise returns the exception message.
     */
    public static String openDeeplink(final Activity act, final AdgainAdUnit adgainAdUnit) {
        String errMsg = "";
        if (adgainAdUnit == null || TextUtils.isEmpty(adgainAdUnit.getDeeplinkUrl())) {
            return errMsg;
        }
        final AdActionHandler s = adgainAdUnit.getSessionManager();
        if (s != null) {
            s.dispatch(adgainAdUnit, "open_deeplink_start");
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Needed because, without an Activity, the launch goes through the application
            // context, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String url = adgainAdUnit.getDeeplinkUrl();
            // dpStatus 为 4 时改用 skip2 中的地址
            String openDpUrl = (adgainAdUnit.dpStatus == 4) ? adgainAdUnit.skip2.link : url;

            // Cleared before launching so the poll that follows can record one success for this
            // attempt.
            deeplinkJumped = false;
            Uri uri = Uri.parse(openDpUrl);
            intent.setData(uri);
            // With an Activity the result can come back under DEEPLINK_REQUEST_CODE; without one
            // the SDK's stored context starts it.
            if (act != null) {
                act.startActivityForResult(intent, DEEPLINK_REQUEST_CODE);
            } else {
                SdkManager.getInstance().getContext().startActivity(intent);
            }
        } catch (Throwable e) {
            errMsg = e.getMessage();
        }
        try {

            // The poll starts only when the launch threw nothing and a handler exists to receive
            // the outcome.
            if (TextUtils.isEmpty(errMsg)) {
                if (s != null) {
                    startJumpCheck(adgainAdUnit);
                }
            } else {
                if (s != null) {
                    s.dispatch(adgainAdUnit, "open_deeplink_fail");
                }
            }

            if (!TextUtils.isEmpty(errMsg)) {
                AdgainLog.error("open dlink error: " + errMsg + (act == null));
                // Interaction type 4 with DeeplinkHelper support retries through openWxMiniProgram
                // whether or not an Activity was passed.
                if (adgainAdUnit.getInteractionType() == 4
                        && DeeplinkHelper.isSupported()) {
                    DeeplinkHelper.openWxMiniProgram(adgainAdUnit);
                } else {
                    if (act == null) {
                        // 无 Activity 时打开落地页
                        openLandingPage(adgainAdUnit, "openDeeplink");
                    }
                }
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("open dlink error: " , e);
        }
        return errMsg;
    }

    /**
     * 判断跳转是否成功
     */
    public static void startJumpCheck(final AdgainAdUnit adgainAdUnit) {
        AdgainLog.debug("-------isRunned: isChecking: " + checking);
        // A second call while a poll is running returns at once, so overlapping launches share the
        // first poll.
        if (checking) {
            return;
        }
        checking = true;
        // One-element array so the anonymous TimerTask can change the tick counter.
        final int[] count = {0};
        final Timer timer = new Timer();
        final AdActionHandler sessionManager = adgainAdUnit.getSessionManager();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    boolean isFront = isForeground();
                    // Ticks start at 100 ms and repeat every 50 ms, and count is checked before it
                    // is incremented, so this timeout branch runs on the 102nd tick, about 100 +
                    // 101 × 50 = 5150 ms in; being still in front then is reported as failure,
                    // otherwise as success.
                    if (count[0] > 100) {
                        if (isFront) { // 仍在应用内
                            if (sessionManager != null) {
                                sessionManager.dispatch(adgainAdUnit, "open_deeplink_fail");
                            }
                        } else {
                            if (sessionManager != null) {
                                sessionManager.dispatch(adgainAdUnit, "open_deeplink_success");
                                if (adgainAdUnit.dpStatus == 0) {
                                    adgainAdUnit.dpStatus = 1;
                                }
                                AdConfigManager.lastCheckTime = System.currentTimeMillis();
                                File file = new File(CacheFolders.getCacheRoot(), "DeeplinkJumpSuc");
                                FileUtils.saveAdUnit(adgainAdUnit, file.getAbsolutePath());
                            }
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else {
                        count[0] += 1;
                        // While the app stays in front the task keeps polling; the first tick that
                        // finds it in the background ends the poll.
                        if (isFront) {
                            return;
                        }
                        // deeplinkJumped lets success be dispatched at most once per launch;
                        // dpStatus moves only from 0 to 1, leaving other values such as 4 as they
                        // are, and the unit is written to the DeeplinkJumpSuc cache file.
                        // openDeeplink starts this poll only when the handler exists.
                        if (!isDeeplinkJumped()) {
                            setDeeplinkJumped(true);
                            sessionManager.dispatch(adgainAdUnit, "open_deeplink_success");

                            if (adgainAdUnit.dpStatus == 0) {
                                adgainAdUnit.dpStatus = 1;
                            }
                            AdConfigManager.lastCheckTime = System.currentTimeMillis();
                            File file = new File(CacheFolders.getCacheRoot(), "DeeplinkJumpSuc");
                            FileUtils.saveAdUnit(adgainAdUnit, file.getAbsolutePath());
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                    // Both the Timer and this task are cancelled and checking is cleared, so the
                    // next openDeeplink can start a new poll.
                    setChecking(false);
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100l, 50l);
    }

    /**
     * An isOpenInApp setting of 1, or an origin of systemH5, sends the landing page to an
     * ACTION_VIEW intent through IntentUtils.startActivityIfResolvable; other cases store it as
     * the land URL and launch BaseAdActivity. Any throwable is swallowed.
     */
    public static void openLandingPage(AdgainAdUnit adUnit, final String originFrom) {
        try {
            boolean inApp = AdExtraUtils.getIntField(adUnit.getSettingMap(), "isOpenInApp") == 1;
            AdgainLog.debug("-------openBrowser: portal: " + originFrom);
            if ("systemH5".equals(originFrom) || inApp) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUnit.getLanding_page()));
                IntentUtils.startActivityIfResolvable(SdkManager.getInstance().getContext(), intent);
            } else {
                // 在应用内打开落地页
                adUnit.setLandUrl(adUnit.getLanding_page());
                BaseAdActivity.launch(false, adUnit);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Delegates to checkAppInForeground; the poll in startJumpCheck calls it on every tick.
     */
    public static boolean isForeground() {
        return checkAppInForeground();
    }

    /**
     * Both setters return the value just stored, not the previous one.
     */
    public static boolean setChecking(boolean checking) {
        AdUtils.checking = checking;
        return checking;
    }

    public static boolean isDeeplinkJumped() {
        return deeplinkJumped;
    }

    public static boolean setDeeplinkJumped(boolean deeplinkJumped) {
        AdUtils.deeplinkJumped = deeplinkJumped;
        return deeplinkJumped;
    }

    // 当前应用进程是否处于前台
    public static boolean checkAppInForeground() {
        // Matches this package's process name against the running processes and requires
        // IMPORTANCE_FOREGROUND; a missing service or process list counts as background.
        Context context = SdkManager.getInstance().getContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            if (activityManager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                    if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
