/*
 * Wraps one ad source and runs its init until an attempt succeeds, tracking progress in initState
 * and queuing listeners while an attempt runs. init answers at once when the source is already up,
 * and queues the listener when an attempt is running. Otherwise it builds a config from
 * per-platform app settings, marks the attempt as running and calls the source's init. The
 * source's callback sets the final state and hands the result to notifyCallbacks. After a failure
 * (state 2) the next init call starts a new attempt.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YoBaseConfig;
import com.quaralix.sdk.core.YoCustomControllerSimple;
import com.quaralix.sdk.core.adapter.YMAdConfig;
import com.quaralix.sdk.core.adapter.YMAdSource;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告源初始化器：持有一个广告源实例，初始化成功后不再重复初始化
 */

public final class AdSourceInitializer {

    // 0 未初始化，1 初始化中，2 初始化失败，3 初始化成功
    public final AtomicInteger initState = new AtomicInteger(0);
    /**
     * Adapter whose platform id selects the app settings and whose init does the work; when it is
     * null, the config lookup returns null and init fails with 10702.
     */
    public YMAdSource adSource;
    /**
     * Created lazily by the first caller that passes a listener; set back to null when a result
     * is delivered.
     */
    public CopyOnWriteArraySet<YMInitCallback> initCallbacks;

    public AdSourceInitializer(YMAdSource adSource) {
        this.adSource = adSource;
    }

    /**
     * Drops the set, then delivers one result to every queued listener, so the next attempt starts
     * with an empty queue.
     */
    public static void notifyCallbacks(AdSourceInitializer generalAdSource, boolean success, int retCode, String retMsg) {
        CopyOnWriteArraySet<YMInitCallback> callbacks = generalAdSource.initCallbacks;
        if (callbacks != null) {
            generalAdSource.initCallbacks = null;
            // A listener that a callback adds by retrying init goes into a new set and hears
            // that attempt's result.
            for (YMInitCallback next : callbacks) {
                if (next == null) {
                    continue;
                }
                if (success) {
                    next.onSuccess();
                } else {
                    next.onFailure(retCode, retMsg);
                }
            }
            callbacks.clear();
        }
    }

    /**
     * 初始化广告源，初始化成功后重复调用将直接成功，初始化中的调用将稍后收到结果回调
     *
     * @param applicationContext 应用上下文，注意切勿出现上下文内存泄露
     */
    public final void init(Context applicationContext, final YMInitCallback initListener) {
        // A succeeded source is not initialised again; the listener is answered on the caller's
        // thread.
        if (initState.get() == 3) {
            if (initListener != null) {
                initListener.onSuccess();
            }
            return;
        }

        // 正在初始化中
        if (initState.get() == 1) {
            if (initListener != null) {
                // No second source init is started here; the listener joins the queue and hears
                // the result of the attempt already running.
                if (initCallbacks == null) {
                    initCallbacks = new CopyOnWriteArraySet<>();
                }
                initCallbacks.add(initListener);
            }
            return;
        }

        // Failures found before the attempt starts leave initState unchanged, so a later call with
        // valid input can still start one.
        if (applicationContext == null) {
            if (initListener != null) {
                initListener.onFailure(10701, "初始化上下文Context不能为空");
            }
            return;
        }

        YMAdConfig adSourceInitConfig = createAdSourceInitConfig();
        // Null means no non-empty appId was found for this platform, or the adapter itself is
        // null.
        if (adSourceInitConfig == null) {
            if (initListener != null) {
                initListener.onFailure(10702, "初始化参数AppId不能为空");
            }
            return;
        }

        AdLogger.logSource("广告源初始化开始：platformId=", adSource.getPlatformId(), ", appId=", adSourceInitConfig.getAppId());
        // Marking the attempt as running before calling the source sends every call that arrives
        // meanwhile to the queuing branch instead of a second init.
        initState.set(1);

        if (initListener != null) {
            if (initCallbacks == null) {
                initCallbacks = new CopyOnWriteArraySet<>();
            }
            initCallbacks.add(initListener);
        }

        final YMAdConfig config = adSourceInitConfig;
        adSource.init(applicationContext, config, new YMInitCallback() {
            @Override
            public void onSuccess() {
                // State is set before notifying, so a listener that calls init again from
                // onSuccess gets the immediate-success branch.
                initState.set(3);
                AdLogger.logSource("广告源初始化成功：platformId=", adSource.getPlatformId(), ", appId=", config.getAppId());
                notifyCallbacks(AdSourceInitializer.this, true, 0, null);
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                // State 2 is set before notifying, so a listener that retries from onFailure
                // starts a fresh attempt rather than being queued on the finished one.
                initState.set(2);
                AdLogger.logSource("广告源初始化失败：platformId=", adSource.getPlatformId(), ", appId=", config.getAppId(), ", code=", retCode, ", msg=", retMsg);
                notifyCallbacks(AdSourceInitializer.this, false, retCode, retMsg);
            }
        });
    }

    /**
     * Finds the settings map for the adapter's platform id, first in AppConfigStore and then in
     * the SDK config's ad map, and builds a config only when it holds a non-empty "appId", adding
     * appKey, appSecret, debug flag, controller and WeChat app id.
     */
    private YMAdConfig createAdSourceInitConfig() {
        YMAdSource source = adSource;
        if (source == null) {
            return null;
        }
        AppConfigStore appConfigStore = AppConfigStore.InstanceHolder.INSTANCE;
        long adSourceId = source.getPlatformId();
        ArrayMap<Long, ArrayMap<String, String>> appIdCache = appConfigStore.appConfigs;
        ArrayMap<String, String> adConfigMap = null;
        if (appIdCache != null) {
            adConfigMap = appIdCache.get(adSourceId);
        }
        // The SDK config is consulted only when the store has no entry for this id; a store entry
        // lacking appId returns null without trying the fallback.
        if (adConfigMap == null) {
            YMConfig yMConfig = AdSdkManager.InstanceHolder.INSTANCE.config;
            if (yMConfig != null && yMConfig.getAdMap() != null) {
                adConfigMap = (ArrayMap) yMConfig.getAdMap().get(adSourceId);
            }
        }
        if (adConfigMap != null) {
            String appId = adConfigMap.get("appId");
            if (!TextUtils.isEmpty(appId)) {
                YMAdConfig.Builder builder = YMAdConfig.newBuilder().setAppId(appId).setAppName(DeviceUtil.getAppName(ContextUtil.getContext()));
                builder.appKey = adConfigMap.get("appKey");
                builder.appSecret = adConfigMap.get("appSecret");
                YoBaseConfig.Builder debugBuilder = builder.setDebug(Logger.debug);
                // The wrapper is created once and kept on the store, so later sources built here
                // reuse the same controller.
                if (appConfigStore.customController == null) {
                    appConfigStore.customController = new YoCustomControllerSimple(AdSdkManager.InstanceHolder.INSTANCE.getCustomController());
                }
                YMAdConfig.Builder configBuilder = ((YMAdConfig.Builder) debugBuilder.setCustomController(appConfigStore.customController))
                        .setWechatAppId(AdSdkManager.InstanceHolder.INSTANCE.getWechatAppId());
                return new YMAdConfig(configBuilder);
            }
        }
        return null;
    }
}
