/*
 * Static helpers that report the E5, E6 and E7 ad events for a delegate. Each one accepts only
 * delegates that are BasePlatformLoader instances. A report is skipped when
 * LogHelper.containsAnyEvent returns true for the delegate. Any exception is swallowed so
 * reporting never disturbs the caller. E5 carries a TypeMsg code through prepareEvent, while E6
 * and E7 go through logEvent without extra data.
 */
package com.rennedex.core.service.logrecord.util;

import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.router.log.bean.TypeMsg;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.service.logrecord.LogHelper;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.BasePlatformLoader;

/**
 * 广告日志.
 */
public class AdLogUtil {

    public static final int CODE_DEFAULT = 0;

    // <editor-fold desc="E5">
    /**
     * 上报e5
     */
    public static void logE5(AdDelegate raw) {
        try {
            if (raw == null)
                return;
            if (toPlatformLoader(raw) == null) {
                return;
            }
            if (LogHelper.containsAnyEvent(raw, "")) {
                return;
            }

            // MS平台且非自动渲染为2，其余为1
            int appLostCode;
            if (toPlatformLoader(raw).isMSPlatform()) {
                if (toPlatformLoader(raw).isAutoRender()) {
                    appLostCode = 1;
                } else {
                    appLostCode = 2;
                }
            } else {
                appLostCode = 1;
            }

            LogUtil.dev("", "add e5");
            EventLogger.prepareEvent(
                    5, "",
                    raw, new TypeMsg().setData(appLostCode));
        } catch (Exception e) {
        }
    }
    // </editor-fold>

    // <editor-fold desc="E6">
    /**
     * 上报e6
     */
    public static void logE6(AdDelegate raw) {
        try {
            if (raw == null) {
                return;
            }
            if (toPlatformLoader(raw) == null) {
                return;
            }
            if (LogHelper.containsAnyEvent(raw, "")) {
                return;
            }
            LogUtil.dev("", "add e6");
            EventLogger.logEvent(
                    5, "",
                    raw);
        } catch (Exception e) {
        }
    }
    // </editor-fold>

    // <editor-fold desc="E7">
    /**
     * 上报e7
     */
    public static void logE7(AdDelegate raw) {
        try {
            if (raw == null) {
                return;
            }
            if (toPlatformLoader(raw) == null) {
                return;
            }
            if (LogHelper.containsAnyEvent(raw, "")) {
                return;
            }
            LogUtil.dev("", "add e7");
            EventLogger.logEvent(
                    5, "",
                    raw);
        } catch (Exception e) {
        }
    }
    // </editor-fold>

    public static BasePlatformLoader toPlatformLoader(AdDelegate raw) {
        // Returns null for delegates of any other type, which the log methods treat as nothing to
        // report.
        if (raw instanceof BasePlatformLoader) {
            return (BasePlatformLoader) raw;
        }
        return null;
    }
}
