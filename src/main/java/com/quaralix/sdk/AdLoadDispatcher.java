/*
 * Turns an ad request into a wrapped ad object delivered to a load listener. loadAd checks SDK
 * state and parameters, then asks the cache from CacheManager for a candidate. On a hit it builds
 * the result at once through handleLoadResult and still calls runAfterInit with null callbacks. On
 * a miss it waits for initialization in runAfterInit and fetches an AdConfig; onConfigLoaded then
 * starts a bidding group and a chained waterfall group on the global work thread, plus a delayed
 * task. Every outcome ends in handleLoadResult or notifyLoadFailure, which may report a "load"
 * TrackEvent2 before calling LoadCallbackUtil.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.scene.base.BaseLoadListener;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//============构建 / 分发广告============

public final class AdLoadDispatcher {

    /**
     * Maps type to a wrapper: 1 splash, 2 feed, 3 reward video, 4 interstitial, 5 banner, 6
     * native. A null candidate, any other type, or a wrapper constructor that throws ends in
     * failure code 10851. slotLoad marks a cache hit: only then is a successful "load" event
     * reported, with useCache true and sucCount 1. The same flag also decides whether the failure
     * path reports an event.
     */
    public static <T extends CommonAd<?>> void handleLoadResult(int type, AdLoader adSlot, AdCandidate adData,

                                                         CommonLoadListener<T> adLoadListener, boolean slotLoad) {

        if (adData != null) {

            AdLogger.logLoadStatus(adSlot, null, adData, "加载结果：");

            AdSlotController slotController = null;

            CommonAd<?> ad = null;

            // Catching Throwable turns an exception from a wrapper constructor into the 10851
            // failure instead of letting it reach the caller.
            try {

                switch (type) {

                    // Each wrapper is both an AdSlotController and a CommonAd, so one instance is
                    // kept under both types. For example, type 3 yields one RewardVideoAdWrapper
                    // that is the controller and also the ad later passed to onAdReady.
                    case 1:

                        slotController = new SplashAdWrapper();

                        ad = (SplashAdWrapper) slotController;

                        break;

                    case 2:

                        slotController = new FeedAdWrapper();

                        ad = (FeedAdWrapper) slotController;

                        break;

                    case 3:

                        slotController = new RewardVideoAdWrapper();

                        ad = (RewardVideoAdWrapper) slotController;

                        break;

                    case 4:

                        slotController = new InterstitialAdImpl();

                        ad = (InterstitialAdImpl) slotController;

                        break;

                    case 5:

                        slotController = new BannerAdWrapper();

                        ad = (BannerAdWrapper) slotController;

                        break;

                    case 6:

                        slotController = new NativeAdWrapper();

                        ad = (NativeAdWrapper) slotController;

                        break;

                    // An unknown type leaves slotController null, which the check below turns into
                    // failure 10851.
                    default:

                        break;

                }

            } catch (Throwable t) {

                slotController = null;

            }

            if (slotController != null) {

                slotController.adSlot = adSlot;

                // The listener wrapper holds the loader only through a WeakReference, so this link
                // does not keep the request reachable.
                if (slotController.listenerWrapper != null) {

                    slotController.listenerWrapper.containerRef = new WeakReference<>(adSlot);

                }

                slotController.setCurrentAd(adData);

            }

            if (slotController != null) {

                // An effectively final copy the anonymous listener can capture. Readiness and
                // prepare-failure events from the candidate are forwarded with this wrapper, not
                // with the raw AdCandidate.
                final CommonAd<?> adCopy = ad;

                adData.setLoadListener(new ListenerWrapper<AdCandidate>() {

                    @Override

                    public void onAdReady(AdCandidate adCandidate) {

                        // adLoadListener is read when the event fires; if it is null, the event is
                        // dropped.
                        BaseLoadListener listener = adLoadListener;

                        if (listener != null) {

                            listener.onAdReady(adCopy);

                        }

                    }

                    @Override

                    public void onAdPrepareFail(AdCandidate adCandidate, int code, String msg) {

                        BaseLoadListener listener = adLoadListener;

                        if (listener != null) {

                            listener.onAdPrepareFail(adCopy, code, msg);

                        }

                    }

                });

                // Successful loads are tracked here only for cache hits; a real-time load passes
                // slotLoad false and reports no event from this method.
                if (slotLoad) {//缓存命中时上报加载事件

                    TrackEvent2.ReportBuilder builder = TrackEvent2.builder("load");

                    builder.code = 1;

                    builder.adResult = adData;

                    builder.request = adSlot;

                    builder.useCache = true;

                    builder.sucCount = 1;

                    new TrackEvent2(builder);

                }

                // The listener receives a one-element list holding the controller; the raw List
                // cast drops the generic element type.
                LoadCallbackUtil.notifyLoaded(adLoadListener, (List) Collections.singletonList(slotController));

            } else {

                notifyLoadFailure(adSlot, adLoadListener, 10851, "广告构建失败", slotLoad);

            }

        } else {

            notifyLoadFailure(adSlot, adLoadListener, 10851, "广告构建失败", slotLoad);

        }

    }

    /**
     * When shouldTrack is true, reports a failed "load" event carrying the loader, code and
     * message. It then always forwards the code and message to the listener through
     * LoadCallbackUtil.notifyFail.
     */
    public static void notifyLoadFailure(AdLoader loader, CommonLoadListener listener, int code, String msg, boolean shouldTrack) {

        if (shouldTrack) {

            TrackEvent2.ReportBuilder builder = TrackEvent2.builder("load");

            builder.request = loader;

            builder.code = code;

            builder.msg = msg;

            new TrackEvent2(builder);

        }

        LoadCallbackUtil.notifyFail(listener, code, msg);

    }

    /**
     * If AdSourceParser.hasSources rejects the config, fails with 10823 and tracks it. Otherwise
     * it stores the config on the loader and prepares a new AdLoader4 plus a callback. The
     * callback passes the first candidate of the result list to handleLoadResult, or fails with
     * 10852 on a null or empty list. Failures inside this callback are not tracked (shouldTrack
     * false).
     */
    public static void onConfigLoaded(AdLoader loader, String adId, Context context, int adTemplate, CommonLoadListener listener, AdConfig adConfig) {

        if (AdSourceParser.hasSources(adConfig)) {

            AdLogger.logLoad(loader, "获取配置信息成功, adId=", adId);

            loader.adData = adConfig;

            AdLoader4 adLoader = new AdLoader4();

            ListLoadCallback callback = new ListLoadCallback() {

                @Override

                public void onResult(List<AdCandidate> list) {

                    // onResult ignores results entirely when no listener was given.
                    if (listener != null) {

                        if (list != null && !list.isEmpty()) {

                            // Only the first candidate is used, so the list order decides which ad
                            // is delivered.
                            handleLoadResult(adTemplate, loader, list.get(0), listener, false);

                        } else {

                            notifyLoadFailure(loader, listener, 10852, "无可用广告", false);

                        }

                    }

                }

                @Override

                public void onFailure(int errCode, String errMsg) {

                    AdLogger.logLoad(loader, "实时加载失败， code=", errCode, ", msg=", errMsg);

                    notifyLoadFailure(loader, listener, errCode, errMsg, false);

                }

            };

            // Guards run in order: missing config data gives 10824, then an AdLoader4 whose state
            // is not 0 gives 10825. Both call the callback directly on the current thread.
            if (loader.adData == null) {

                int errCode = 10824;

                callback.onFailure(errCode, "广告加载参数错误");

            } else if (adLoader.state.get() != 0) {

                int errCode = 10825;

                callback.onFailure(errCode, "广告加载重复");

            } else {

                // State 1 marks this loader as started. startTime comes from elapsedRealtime, a
                // clock unaffected by wall-clock changes.
                adLoader.state.set(1);

                adLoader.startTime = SystemClock.elapsedRealtime();

                // packageList feeds the bidding group and accountList the waterfall group. Each
                // helper returns null for a null or empty list.
                adLoader.biddingPool = asBiddingGroup(loader, loader.adData.packageList);

                adLoader.feedPool = asFeedGroup(loader, loader.adData.accountList);

                // With neither group, state becomes 2 and the request fails with 10826 before any
                // worker task is queued.
                if (adLoader.biddingPool == null && adLoader.feedPool == null) {

                    int errCode = 10826;

                    adLoader.state.set(2);

                    callback.onFailure(errCode, "广告配置异常");

                } else {

                    // A new AdSdkConfig is attached to this load before either worker task is
                    // queued.
                    adLoader.cache = new AdSdkConfig();

                    if (adLoader.biddingPool != null) {

                        AdLogger.logLoad(loader, "(竞价组)开始加载...");

                        // When both groups exist, the bidding and waterfall tasks are queued
                        // separately on the global work thread and share the same AdLoader4 and
                        // callback.
                        ThreadUtils.runInGlobalWorkThread(new LoadTask(adLoader, loader, callback, context));

                    }

                    if (adLoader.feedPool != null) {

                        AdLogger.logLoad(loader, "(瀑布流)开始加载...");

                        ThreadUtils.runInGlobalWorkThread(new LoadAdRunnable(adLoader, loader, callback, context));

                    }

                    // This delayed task is scheduled adConfig.interval later whenever at least one
                    // group exists, with the same AdLoader4 and callback as the loading tasks.
                    Runnable timeout = new LoadSplashRunnable(adLoader, loader, callback);

                    ThreadUtils.runInGlobalWorkThreadDelay(timeout, adConfig.interval);

                }

            }

        } else {

            notifyLoadFailure(loader, listener, 10823, "广告配置不可用", true);

        }

    }

    /**
     * Puts the whole source list into a single BiddingAdGroup, appending to any configs list the
     * group already has. Returns null for a null or empty list.
     */
    private static AdLoadGroup asBiddingGroup(AdLoader loader, List<AdSourceConfig> adsInfos) {

        AdLoadGroup group = null;

        if (adsInfos != null && !adsInfos.isEmpty()) {

            group = new BiddingAdGroup(loader);

            if (group.configs == null) {

                group.configs = new ArrayList<>();

            }

            if (!adsInfos.isEmpty()) {

                group.configs.addAll(adsInfos);

            }

        }

        return group;

    }

    // 按 sortOrder 将相邻配置分组，并把各组依次串联
    private static WaterfallAdGroup asFeedGroup(AdLoader loader, List<AdSourceConfig> adsInfos) {

        // Only adjacent entries with equal sortOrder share a group, and the list is not sorted
        // here. For sortOrder values 1, 1, 2, 1 the result is three groups numbered 1, 2 and 3,
        // holding two, one and one entries. Each group is linked to the next, and the first group
        // is returned.
        WaterfallAdGroup rootGroup = null;

        if (adsInfos != null && !adsInfos.isEmpty()) {

            int seq = 1;

            WaterfallAdGroup currentGroup = null;

            // The first non-null entry always opens a group because currentGroup is still null, so
            // -1 never has to differ from a real sortOrder.
            int currentPriority = -1;

            for (AdSourceConfig info : adsInfos) {

                // A null entry is skipped without ending the current run, so 1, null, 1 still
                // forms one group.
                if (info == null) continue;

                if (currentGroup != null && currentPriority == info.sortOrder) {

                    if (currentGroup.configs == null) {

                        currentGroup.configs = new ArrayList<>();

                    }

                    currentGroup.configs.add(info);

                } else {

                    AdLoadGroup previousGroup = currentGroup;

                    currentGroup = new WaterfallAdGroup(loader, seq);

                    ++seq;

                    if (currentGroup.configs == null) {

                        currentGroup.configs = new ArrayList<>();

                    }

                    currentGroup.configs.add(info);

                    currentPriority = info.sortOrder;

                    if (previousGroup != null) {

                        // The previous group's listener becomes the new group, so the groups form
                        // a singly linked chain that starts at rootGroup.
                        previousGroup.listener = currentGroup;

                    }

                    if (rootGroup == null) {

                        rootGroup = currentGroup;

                    }

                }

            }

        }

        return rootGroup;

    }

    /**
     * When initState is 3, the loader starts immediately. Otherwise the load waits on the
     * manager's init callback. An init failure is mapped to code 10800 whatever code it had, and
     * is dropped when failureCallback is null.
     */
    public static void runAfterInit(Context context, AdLoader adSlot, SuccessCallback<AdConfig> successCallback, FailureCallback failureCallback) {

        AdSdkManager adSlotEngine = AdSdkManager.InstanceHolder.INSTANCE;

        if (adSlotEngine.initState.get() == 3) {

            adSlot.loadAd(context, successCallback, failureCallback);

        } else {

            adSlotEngine.invokeCallback(new YMInitCallback() {

                @Override

                public void onSuccess() {

                    adSlot.loadAd(context, successCallback, failureCallback);

                }

                @Override

                public void onFailure(int code, String msg) {

                    if (failureCallback != null) failureCallback.onFailure(10800, "初始化SDK失败");

                }

            }, true);

        }

    }

    /**
     * Checks run in order: initState 0 fails with 10802, null params with 10812, an empty ad id
     * with 10801. None of these is tracked. Any other initState passes, so a request can go ahead
     * while initialization is still running and then waits in runAfterInit.
     */
    public static <AD extends CommonAd<?>> void loadAd(Context context, AdParams adParams, int adType, CommonLoadListener<AD> commonLoadListener) {

        AdSdkManager adsManager = AdSdkManager.InstanceHolder.INSTANCE;

        if (adsManager.initState.get() == 0) {

            LoadCallbackUtil.notifyFail(commonLoadListener, 10802, "初始化未成功，请检查先调用YoMoreAd.init进行初始化");

            return;

        }

        if (adParams == null) {

            LoadCallbackUtil.notifyFail(commonLoadListener, 10812, "请求参数不完整");

            return;

        }

        String adId = adParams.getAdId();

        if (TextUtils.isEmpty(adId)) {

            LoadCallbackUtil.notifyFail(commonLoadListener, 10801, "代码位不能为空");

            return;

        }

        Logger.logWithTag(null, "广告加载开始... adId=", adId);

        AdLoader adSlot = new AdLoader(adType, adParams);

        AdLogger.logLoad(adSlot, "开始加载...");

        AdSelector memoryCache = CacheManager.getCache();

        // This PlayerConfig is the cache query: label is the ad id and level is the ad type, while
        // the other fields are fixed values.
        PlayerConfig.ConfigBuilder builder = new PlayerConfig.ConfigBuilder();

        builder.label = adId;

        builder.level = adType;

        builder.enabled = false;

        builder.closable = false;

        builder.startDelay = 1;

        PlayerConfig player = new PlayerConfig(builder);

        // The cast requires CacheManager.getCache to return AdSdkConfig. Any other
        // implementation throws ClassCastException.
        AdCandidate ad = ((AdSdkConfig) memoryCache).select(player);

        if (ad != null) {

            AdLogger.logLoadStatus(adSlot, null, ad, "找到缓存：");

            handleLoadResult(adType, adSlot, ad, commonLoadListener, true);

            // Even after a cache hit, runAfterInit is called with null callbacks, so adSlot.loadAd
            // still runs once initialization allows it, but with no success or failure callback.
            runAfterInit(context, adSlot, null, null);

            return;

        }

        // On a cache miss, the fetched config goes to onConfigLoaded, which starts the real-time
        // load.
        SuccessCallback<AdConfig> successCallback = new SuccessCallback<AdConfig>() {//拿到配置信息成功后进行实时加载

            @Override

            public void onSuccess(AdConfig configInfo) {

                onConfigLoaded(adSlot, adId, context, adType, commonLoadListener, configInfo);

            }

        };

        AdLogger.logLoad(adSlot, "获取配置信息...");

        runAfterInit(context, adSlot, successCallback, new FailureCallback() {

            @Override

            public void onFailure(int code, String msg) {

                AdLogger.logLoad(adSlot, "获取配置信息失败，adId=", adId, ", code=", code, ", msg=", msg);

                // Config fetch failures are tracked (shouldTrack true), unlike failures raised
                // inside onConfigLoaded's callback.
                notifyLoadFailure(adSlot, commonLoadListener, code, msg, true);

            }

        });

    }

}
