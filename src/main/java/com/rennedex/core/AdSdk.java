package com.rennedex.core;

import android.content.Context;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.log.EventBean;
import com.rennedex.core.router.service.LogService;
import com.rennedex.core.service.logrecord.EventBatcher;

/**
 * SDK 入口：初始化与版本
 */
public class AdSdk {
    public static boolean isTestMode;
    private static long initTime;
    private static long initSuccTime;

    public static void init(Context context, MgmsAdConfig config) {
        initTime = System.currentTimeMillis();
        AdConfigHolder.setContext(context);
        AdConfigHolder.setConfig(config);
        isTestMode = config != null && config.isTest();
        if (ServiceRouter.getService(LogService.class) == null) {
            // 埋点事件交给批量上报
            final EventBatcher batcher = new EventBatcher();
            ServiceRouter.register(LogService.class, new LogService() {
                @Override
                public void log(int level, EventBean eventBean) {
                    batcher.onEvent(level, eventBean);
                }
            });
        }
        initSuccTime = System.currentTimeMillis();
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static long getInitTime() {
        return initTime;
    }

    public static long getInitSuccTime() {
        return initSuccTime;
    }

    /** 本机 OAID，SDK 未取得时为空串 */
    public static String getLocalOaid() {
        return "";
    }
}
