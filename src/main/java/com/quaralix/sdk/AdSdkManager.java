/*
 * Singleton, reached through InstanceHolder, that runs SDK initialization and holds the state
 * other code reads. init checks its input, moves initState to 1, queues the listener and posts
 * doInit to the UI thread. doInit sends device info and the app id to the init endpoint. On
 * success, startInitTask stores the strategy data, may install a crash handler, resolves the
 * loader, sets state 3 and notifies every queued listener. On failure, onInitFailed sets state 2
 * and passes the error code to the same listeners. isEventEnabled gates reporting by comparing
 * eventCodes with the event types the strategy data lists.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YoCustomController;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class AdSdkManager {
    public YMConfig config;
    /**
     * Strategy data from the init response; it stays null until a request succeeds, and while it
     * is null isEventEnabled treats every name in eventCodes as enabled.
     */
    public AdStrategyData initInfo;
    /**
     * Set once by getLoader; it can wrap a null loader when the expected tag was never registered,
     * and later calls then return null without retrying.
     */
    public volatile AtomicReference<AdLoader3> loaderRef;
    /**
     * Loaders keyed by tag, kept only until getLoader picks one; after that the map is cleared and
     * dropped.
     */
    public ConcurrentHashMap<String, AdLoader3> loaderMap;
    /**
     * Maps event names to the numeric types that isEventEnabled looks for in initInfo.adTypes.
     */
    public HashMap eventCodes;
    public String sdkSessionId;
    public Bundle extras;
    /**
     * 0 not started, 1 request in flight, 2 failed, 3 succeeded; only 3 and 1 stop init from
     * sending a new request.
     */
    public final AtomicInteger initState = new AtomicInteger(0);
    /**
     * Listeners waiting for the running attempt; notifyCallbacks detaches the set, so a later
     * attempt starts with a fresh one.
     */
    public CopyOnWriteArraySet<CountdownListener> callbacks;

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to this class, which keeps creation
     * lazy and thread safe.
     */
    public static final class InstanceHolder {
        public static final AdSdkManager INSTANCE = new AdSdkManager();
    }

    public AdSdkManager() {
        eventCodes = new HashMap();
        eventCodes.put("ad_init" , 1);
        eventCodes.put("ad_req" , 2);
        eventCodes.put("ad_res" , 3);
        eventCodes.put("ad_bid" , 4);
        eventCodes.put("ad_expose" , 5);
        eventCodes.put("ad_click" , 6);
        eventCodes.put("ad_jump" , 7);
        eventCodes.put("crash" , 8);
    }

    public final void init(final Context context, YMConfig config, final CountdownListener callback) {
        if (config != null) {
            Logger.debugLogEnabled = config.isDebug();
        }
        this.config = config;
        // The session id is generated once and reused by every later init call, including retries
        // after a failure.
        if (TextUtils.isEmpty(sdkSessionId)) {
            sdkSessionId = DeviceInfo.generateRequestId(false, InstanceHolder.INSTANCE.getCustomController());
        }
        Logger.d("init: sdkSessionId=" + sdkSessionId);
        final long timestamp = System.currentTimeMillis();
        Logger.d("init: 开始...");
        ContextUtil.setContext(context);
        // Already initialized: the listener gets success right away, and track is false, so no
        // extra ad_init event is recorded.
        if (initState.get() == 3) {
            Logger.d("init: 成功：已初始化");
            reportInit(callback, true, 1, null, timestamp, false);
            return;
        }
        // A request is already running, so the listener is only queued and is told the result when
        // that attempt finishes.
        if (initState.get() == 1) {
            addCallback(callback);
            return;
        }
        // Input errors report with track true but leave initState unchanged, so a later call with
        // valid input can still start a request.
        if (context == null) {
            Logger.d("init: 失败：context为空");
            reportInit(callback, false, 701, "初始化上下文Context不能为空", timestamp, true);
            return;
        }
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            Logger.d("init: 失败：config为空");
            reportInit(callback, false, 702, "初始化参数AppId不能为空", timestamp, true);
            return;
        }
        // The state is set to 1 before work is posted, so calls arriving meanwhile take the queue
        // branch above instead of sending a second request.
        initState.set(1);
        addCallback(callback);
        // 触发网络配置单例的初始化
        NetworkConfig.ConfigHolder.instance.getClass();
        // runInitAsync ignores its callback argument; the result reaches the listener through the
        // set it was just added to.
        ThreadUtils.runInUIThread(() -> runInitAsync(context, config, callback, timestamp));
    }

    private void runInitAsync(final Context context, YMConfig config, CountdownListener callback, final long timestamp) {
        doInit(context, config, timestamp);
    }

    public final void doInit(final Context context, final YMConfig config, final long timestamp) {
        String appId = config.getAppId();
        // Each runtime flag turns on when a system property equals the app id; once true, it is
        // not checked again.
        if (!Logger.logRuntimeEnabled) {
            Logger.logRuntimeEnabled = appId.equals(Logger.getSystemProperty("debug.YoAdSdk.log.runtime.mode"));
        }
        if (!Logger.envRuntimeEnabled) {
            Logger.envRuntimeEnabled = appId.equals(Logger.getSystemProperty("debug.YoAdSdk.env.runtime.mode"));
        }
        Logger.i(null, "init: 开始... appId=", config.getAppId());
        // The response is routed through ResultCallback to startInitTask on success or to
        // onInitFailed with the error code and message.
        SuccessCallback<AdStrategyData> onSuccess = strategyData -> startInitTask(context, timestamp, strategyData);
        FailureCallback onFailure = (code, msg) -> onInitFailed(timestamp, code, msg);
        String url = AdRequestHelper.getBaseUrl() + "ssp-aggregate/sdk/init";
        HttpClient.HttpRequestBuilder builder = HttpClient.newBuilder(url);
        Context appCtx = ContextUtil.getContext();
        JSONObject root = new JSONObject();
        JSONObject base = AdRequestHelper.buildDeviceInfo(appCtx, false);
        // A failing put is swallowed, so the request is still sent with whatever fields were added
        // before the error.
        try {
            root.put("baseInfo", base);
            // The app id comes from the singleton's config, which init assigned before posting
            // this work.
            root.put("appId", InstanceHolder.INSTANCE.getAppId());
            root.put("apiVer", "1.0.0");
        } catch (Throwable ignore) {
        }
        builder.params = root;
        builder.execute(new ResultCallback(onFailure, onSuccess));
    }

    private void startInitTask(Context context, long timestamp, AdStrategyData strategyData) {
        initInfo = strategyData;
        ContextBootstrap.InstanceHolder.INSTANCE.initContext(context);
        ThreadUtils.runInUIThread(() -> {
            // The crash handler is installed unless improvement mode is 1 and only if "crash" is
            // enabled; for example adTypes [1, 8] enables it, because "crash" maps to 8.
            if ((config == null || config.getImprovementMode() != 1) && isEventEnabled("crash")) {
                Logger.d("improvement Handler start");
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandlerInstaller.SdkCrashHandler());
            }
            // The loader is resolved before the state becomes 3, so listeners told of success can
            // already get it.
            getLoader();
            initState.set(3);
            Logger.i(null, "init: 成功");
            notifyCallbacks(this, true, 1, null, timestamp);
        });
    }

    private void onInitFailed(long timestamp, int code, String msg) {
        initState.set(2);
        ThreadUtils.runInUIThread(() -> {
            Logger.e(null, "init: 失败");
            // On a failed attempt initInfo is still null unless an earlier one succeeded, so any
            // event in eventCodes, including "crash", counts as enabled here.
            if ((config == null || config.getImprovementMode() != 1) && isEventEnabled("crash")) {
                Logger.d("improvement Handler start");
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandlerInstaller.SdkCrashHandler());
            }
            notifyCallbacks(this, false, code, msg, timestamp);
        });
    }

    /**
     * Null listeners are dropped; the set is created lazily and ignores a listener that was
     * already added.
     */
    public final void addCallback(CountdownListener listener) {
        if (listener == null) return;
        if (callbacks == null) {
            callbacks = new CopyOnWriteArraySet<>();
        }
        callbacks.add(listener);
    }

    /**
     * Registering a tag again replaces its loader; getLoader reads only "keyYMLoader" in mediation
     * mode and "keyYALoader" otherwise.
     */
    public final synchronized void registerLoader(String tag, AdLoader3 loader) {
        Logger.d("init：registerLoader：key=", tag, ", loader=", loader != null ? loader.getClass() : null);
        if (loaderMap == null) {
            loaderMap = new ConcurrentHashMap<>();
        }
        loaderMap.put(tag, loader);
    }

    /**
     * Picks the loader from loaderMap the first time the map exists, then discards the map;
     * returns null while nothing has been registered.
     */
    public final AdLoader3 getLoader() {
        if (loaderRef == null) {
            AtomicReference<AdLoader3> ref = loaderRef;
            if (ref == null && loaderMap != null) {
                synchronized (AdSdkManager.class) {
                    if (loaderRef == null && loaderMap != null) {
                        if (config != null && config.isUseMediation()) {
                            loaderRef = new AtomicReference<>(loaderMap.get("keyYMLoader"));
                        } else {
                            loaderRef = new AtomicReference<>(loaderMap.get("keyYALoader"));
                        }
                        loaderMap.clear();
                        loaderMap = null;
                    }
                }
            }
            if (loaderRef == null) {
                return null;
            }
            Logger.d("init：buildAdLoader：loader=", loaderRef != null ? loaderRef.get() : null);
        }
        return loaderRef.get();
    }

    public static void notifyCallbacks(AdSdkManager manager, boolean success, int code, String message, long timestamp) {
        // The set is detached before iterating, so listeners added during notification go into a
        // new set for the next attempt.
        CopyOnWriteArraySet<CountdownListener> set = manager.callbacks;
        if (set == null) return;
        manager.callbacks = null;
        boolean first = true;
        for (CountdownListener callback : set) {
            // Only the first listener reports with track true, so three queued listeners yield one
            // ad_init event and three callbacks.
            manager.reportInit(callback, success, code, message, timestamp, first);
            first = false;
        }
        set.clear();
    }

    /**
     * State 3 calls onSuccess directly with no event; state 1 queues. States 0 and 2 re-run init
     * with the stored context and config when force is set, and otherwise queue for a later
     * attempt.
     */
    public final void invokeCallback(CountdownListener callback, boolean force) {
        if (callback == null) return;
        int state = initState.get();
        if (state == 3) {
            callback.onSuccess();
        } else if (state == 1) {
            addCallback(callback);
        } else {
            if (force) {
                init(ContextUtil.getContext(), InstanceHolder.INSTANCE.config, callback);
            } else {
                addCallback(callback);
            }
        }
    }

    public final String getAppId() {
        if (config != null) {
            return config.getAppId();
        }
        return null;
    }

    /**
     * The adText value from the server is preferred; an empty or missing value falls back to the
     * config's value.
     */
    public final String getWechatAppId() {
        String wechatId = initInfo != null ? initInfo.adText : null;
        if (TextUtils.isEmpty(wechatId)) {
            wechatId = config != null ? config.getWechatAppId() : null;
        }
        return wechatId;
    }

    public final YoCustomController getCustomController() {
        if (config != null) {
            return config.getCustomController();
        }
        return null;
    }

    /**
     * With no config or no controller, advanced interaction counts as allowed.
     */
    public final boolean isAdvanceInteractionDisabled() {
        if (config == null || config.getCustomController() == null) {
            return false;
        }
        return !config.getCustomController().isSupportAdvanceInteraction();
    }

    /**
     * For example, "ad_click" maps to 6, so it is enabled when adTypes is [2, 6], disabled when
     * adTypes is null, and a name missing from eventCodes is always disabled.
     */
    public final boolean isEventEnabled(String eventName) {
        if (TextUtils.isEmpty(eventName)) return false;
        if (eventCodes == null) return true;
        if (!eventCodes.containsKey(eventName)) return false;
        Integer typeCode = (Integer) eventCodes.get(eventName);
        if (typeCode == null) return false;
        if (initInfo == null) return true;
        List<Integer> supported = initInfo.adTypes;
        return supported != null && supported.contains(typeCode);
    }

    /**
     * track only decides whether an ad_init event is sent; the callback is invoked either way, and
     * rt is the elapsed milliseconds since timestamp.
     */
    public final void reportInit(CountdownListener callback, boolean success, int code, String message, long timestamp, boolean track) {
        if (track) {
            AdSdkManager manager = InstanceHolder.INSTANCE;
            if (manager.isEventEnabled("ad_init")) {
                TrackEvent event = EventFactory.createEvent("ad_init")
                        .put("code", code)
                        .put("msg", message)
                        .put("rt", System.currentTimeMillis() - timestamp);
                if (config != null) {
                    event.put("useMediation", config.isUseMediation() ? 1 : 0);
                    YoCustomController cc = config.getCustomController();
                    boolean advanceAllowed = true;
                    if (cc != null) {
                        event.put("usePersonal", cc.isCanPersonalRecommend() ? 1 : 0);
                        event.put("useState", cc.isCanUsePhoneState() ? 1 : 0);
                        advanceAllowed = cc.isSupportAdvanceInteraction();
                    } else {
                        // Without a controller, personal recommendation, phone state and advanced
                        // interaction are all reported as allowed (1).
                        event.put("usePersonal", 1);
                        event.put("useState", 1);
                    }
                    event.put("useAdvance", advanceAllowed ? 1 : 0);
                }
                Bundle bundle = manager.extras;
                if (bundle != null) {
                    // Adapter fields come from the singleton's extras and default to 0 when the
                    // bundle lacks them.
                    event.put("adapterType", bundle.getInt("adapterType", 0));
                    event.put("adapterVersion", bundle.getInt("adapterVersion", 0));
                }
                event.track();
            }
        }
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure(code, message);
        }
    }
}
