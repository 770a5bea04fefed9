/*
 * Records a performance trail for each flow uuid and uploads it once the flow ends. Each reported
 * stage adds a snapshot of stack memory and thread counts, and a final stage or a 60-second
 * timeout sends the collected data together with that uuid's traffic from TrafficStats. The
 * monitors map holds either a live report map or the shared sentinel, which marks a flow as
 * finished or not sampled so its later stages are dropped. Tombstones are removed by the timeout
 * task or by a cleanup scheduled five minutes later. Init flows (uuid "SDK_INIT") skip sampling at
 * their first stage and are checked against the switch and the rate only when they end.
 */
package com.obverex.apm;

import android.app.Application;
import android.os.Debug;
import android.text.TextUtils;

import com.adsdk.core.impl.AbstractBaseAd;
import com.adsdk.core.impl.AdRegistry;
import com.obverex.monitor.ApmUploader;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKManager;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.core.log.SDKLogStage;
import com.obverex.filecache.FileCacheClearManager;
import com.obverex.utils.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class ApmReporter {
    private static final ApmReporter INSTANCE = new ApmReporter();

    /**
     * Tombstone value, compared only by identity (==), so its contents never matter; putting it
     * under a uuid makes reportStage and onTimeout treat that flow as closed.
     */
    private static final Map<String, Object> sentinel = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    public static ApmReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Values from one sample; a field stays 0 if sampling throws before it is set.
     */
    private static final class MemorySnapshot {
        long stackHeap = 0;
        int totalThreadCount = 0;
        int sdkThreadCount = 0;

        private MemorySnapshot() {
        }
    }

    /**
     * Any exception is swallowed, so fields set after the failing step keep 0: if "summary.stack"
     * doesn't parse as a long, both thread counts also stay 0 because they are taken afterwards.
     */
    private static MemorySnapshot sampleMemory() {
        MemorySnapshot snapshot = new MemorySnapshot();
        try {
            Debug.MemoryInfo debug = new Debug.MemoryInfo();
            Debug.getMemoryInfo(debug);

            // stack
            String stack = debug.getMemoryStat("summary.stack");
            if (stack != null) {
                snapshot.stackHeap = Long.parseLong(stack);
            }
            // 通过 Java 系统方式统计 线程数
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            // The total counts every live thread returned by getAllStackTraces; the SDK count
            // keeps only threads whose name starts with "yt-".
            snapshot.totalThreadCount = threads.size();
            for (Thread thread : threads.keySet()) {
                if (thread.getName() != null && thread.getName().startsWith("yt-")) {
                    snapshot.sdkThreadCount++;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return snapshot;
    }

    /**
     * A null stage is ignored. A blank uuid is replaced by "SDK_INIT" only when the stage's enum
     * name contains "Init"; any other stage with no uuid is dropped.
     */
    public final void reportStage(String uuid, SDKLogStage stage) {
        if (stage == null) {
            return;
        }
        // 容错 如果 uuid 为 null 或者空，则不上报
        if (uuid == null || uuid.trim().isEmpty()) {
            // 容错 如果 uuid 为 null 或者空，则不上报，但是是初始化的就正常上报
            if (stage.name().contains("Init")) {
                uuid = "SDK_INIT";
            } else {
                return;
            }
        }
        // 判断是否为结束阶段
        boolean isFinalStage = false;
        // These five init outcomes and the six ad-request outcomes below end a flow; a final stage
        // always passes the stage filter and triggers the upload or the tombstone handling.
        if (stage == SDKLogStage.YTAdSDKInitRequestConfigSuccessStage || stage == SDKLogStage.YTAdSDKInitRequestConfigEmptyStage
                || stage == SDKLogStage.YTAdSDKInitRequestConfigFailureStage || stage == SDKLogStage.YTAdSDKInitRequestConfigTimeoutStage
                || stage == SDKLogStage.YTAdSDKInitFailureStage) {
            isFinalStage = true;
            AdLog.logInfo("SDKApmReport", "初始化 结束阶段: " + SDKLogStage.ToMapDictionary(stage).toString());
        } else if (stage == SDKLogStage.YTAdAdResponseFailureStage || stage == SDKLogStage.YTAdAdResponseTimeoutStage
                || stage == SDKLogStage.YTAdAdLoadMaterialFailureStage || stage == SDKLogStage.YTAdAdShowAdFailureStage
                || stage == SDKLogStage.YTAdAdSkipAdStage || stage == SDKLogStage.YTAdAdCloseAdStage) {
            isFinalStage = true;
            AdLog.logInfo("SDKApmReport", "广告请求 结束阶段: " + SDKLogStage.ToMapDictionary(stage).toString());
        }

        // trace if allow any
        if (!stageFilter.isEmpty() && !stageFilter.contains(stage)  && !isFinalStage) {
            return;
        }

        Map<String, Object> monitorData = monitors.get(uuid);
        // 该流程已归档, 不再重复上报
        if (monitorData == sentinel) {
            if (isFinalStage) {
                AdLog.logDebug("SDKApmReport", "本次性能监测已经结束直接移除不重复判断");
                TrafficStats.getInstance().removeTraffic(uuid);
            }
            return;
        }

        // 首阶段 先根据采样率判断是否放行
        if (monitorData == null) {
            if (isFinalStage) {
                AdLog.logDebug("SDKApmReport", "report为null本次性能监测已经结束直接移除不重复判断");
                return;
            }

            boolean flag = "SDK_INIT".equals(uuid);
            AdLog.logDebug("SDKApmReport", flag ? " 初始化阶段直接放行监测 " : " 广告请求阶段先判断概率  " + stage);
            // 初始化 首阶段直接放行, 广告请求阶段 需要判断采样率放行上报
            if (!flag) {
                // Ad flows are sampled once per uuid: with exRate 30, about 30 in 100 flows are
                // monitored. A miss stores the tombstone so later stages don't roll again, and
                // cleanup removes it after five minutes.
                int rate = SDKManager.getInstance().getExRate();
                // 根据概率放行
                final boolean sampling = hitSampleRate(rate);
                // 不命中 提前返回，不生成监控数据
                if (!sampling) {
                    AdLog.logDebug("SDKApmReport", "本次性能监测不符合统计概率，不会生成监控数据 UUID: " + uuid);
                    // 后续阶段也不在进行判断
                    monitors.put(uuid, sentinel);
                    scheduleCleanup(uuid);
                    return;
                }
            }

            // 判断 后动态创建
            monitorData = new ConcurrentHashMap<>();
            // "memory" gets one snapshot per stage; the list is synchronized because stages of one
            // flow can be reported from different threads.
            monitorData.put("uuid", uuid);
            // 使用 同步list 保证多线程安全
            monitorData.put("memory", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));

            // 存储
            monitors.put(uuid, monitorData);

            // 调度
            String timeoutUuid = uuid;
            // Safety net: if no final stage arrives within 60 seconds, onTimeout uploads what has
            // been collected. If the flow ended first, the same task later finds the tombstone and
            // removes it.
            SDKThreadDispatcher.getInstance().getScheduler().schedule(()->{
                onTimeout(timeoutUuid);
            }, 60_000, TimeUnit.MILLISECONDS);

            // 启动
            AdLog.logDebug("SDKApmReport", "uuid: " + uuid + " 开始监控");
        }


        // 资源采集
        Map<String, Object> snapshot = new HashMap<>();
        // The final stage also gets a snapshot, so the uploaded list ends with the closing stage.
        snapshot.put("stage", SDKLogStage.ToMapDictionary(stage));
        snapshot.put("timestamp", System.currentTimeMillis());
        MemorySnapshot memory = sampleMemory();
        snapshot.put("stackHeap", memory.stackHeap);
        snapshot.put("totalThreadCount", memory.totalThreadCount);
        snapshot.put("sdkThreadCount", memory.sdkThreadCount);

        List<Map<String, Object>> memoryList = (List<Map<String, Object>>) monitorData.get("memory");
        if (memoryList != null) {
            memoryList.add(snapshot);
        }


        // 该阶段为该流程的结束阶段 上报数据
        if (isFinalStage) {
            // ConcurrentHashMap.put swaps in the tombstone and returns the previous value in one
            // atomic step, so when several threads race on a final stage only one gets the live
            // report and uploads it.
            Map<String, Object> report = monitors.put(uuid, sentinel);
            if (report == null || report == sentinel) {
                // 已被其他线程归档 直接跳过
                return;
            }
            // 只有初始化才判断此时开关 和 采样率 判断 如果关闭 或者采样率大于统计概率就丢弃这个采集数据
            if("SDK_INIT".equals(uuid)){
                // Init data is kept only when exStatus is 1 and a fresh sample roll hits exRate. A
                // rejected flow drops its traffic and leaves the tombstone, which the 60-second
                // timeout task removes.
                if (SDKManager.getInstance().getExStatus() != 1 || !hitSampleRate(SDKManager.getInstance().getExRate())) {
                    AdLog.logDebug("SDKApmReport", "初始化结束，但开关未开启或未命中概率，放弃监控数据.下发 exStatus: "
                            + SDKManager.getInstance().getExStatus() + " exRate: " + SDKManager.getInstance().getExRate());
                    TrafficStats.getInstance().removeTraffic(uuid);
                    return;
                }
            }

            // Removing the traffic both attaches it to the report and frees the counters in
            // TrafficStats; an empty map is sent when no traffic was recorded.
            Map<String, TrafficCounters.Counter> trafficCounterMap = TrafficStats.getInstance().removeTraffic(uuid);
            // 不管 是否为 empty 都put
            report.put("traffic", trafficCounterMap != null ? trafficCounterMap : new HashMap<>());

            if("SDK_INIT".equals(uuid)){
                // Sizes in KB from the last clearCache; both stay 0 until it has measured them.
                report.put("cacheSizeAfter", FileCacheClearManager.getInstance().cacheSizeAfter);
                report.put("cacheSizeBefore", FileCacheClearManager.getInstance().cacheSizeBefore);
            }

            // The ad type comes from SDKManager's current ad type and is added only when its scene
            // is non-empty.
            if(SDKManager.getInstance().getAdType() != null){
                String adType = SDKManager.getInstance().getAdType().getScene();
                if(!TextUtils.isEmpty(adType)){
                    report.put("adType",adType);
                }
            }

            AdLog.logInfo("SDKApmReport", "uuid: " + uuid + " 流程结束，准备上报");
            // 上传
            upload(report);
        }
    }

    /**
     * After removal the uuid is unknown again, so a later stage with the same uuid would start a
     * new monitor.
     */
    private void removeMonitor(String uuid){
        AdLog.logDebug("SDKApmReport", "彻底清理 APM 墓碑节点 uuid: " + uuid);
        monitors.remove(uuid);
    }

    /**
     * The report is dropped when no Application is available; ApmUploader.init is called before
     * every upload.
     */
    private static void upload(Map<String, Object> reporter2) {
        Application application = SDKApplicationUtils.getInstance().getApplication();
        if (application != null) {
            ApmUploader.init();
            ApmUploader.upload(application, reporter2);
        }
    }

    /**
     * Hits when a roll from 1 to 100 is at most the configured percentage. For example, 25 hits on
     * rolls 1–25, 100 or more always hits, and 0 or below never does.
     */
    private static boolean hitSampleRate(int configured) {
        if (configured <= 0) {
            return false;
        }
        // 生成1-100之间的随机数
        int randomRate = new Random().nextInt(100) + 1;
        AdLog.logDebug("SDKApmReport", "APM监测随机概率randomRate: " + randomRate + " <= " + configured+"下发概率");

        // 如果配置的采样率>=实际随机率，则放行
        if (randomRate <= configured) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 延迟5分钟后清理ConcurrentHashMap<String, Object> monitors 中uuid为key的内容
     */
    private void scheduleCleanup(String uuid) {
        // Five minutes after a flow is closed, its tombstone is removed from monitors.
        SDKThreadDispatcher.getInstance().getScheduler().schedule(()->{
            removeMonitor(uuid);
        }, 5 * 60_000, TimeUnit.MILLISECONDS);
    }




    /**
     * Set of non-final stages allowed through; while it is empty, every stage is recorded.
     */
    private final Set<SDKLogStage> stageFilter = new HashSet<>();
    /**
     * Maps a uuid to its live report map (uuid, memory list, and traffic and adType once it is
     * finished) or to the sentinel.
     */
    private final Map<String, Map<String, Object>> monitors = new ConcurrentHashMap<>();

    private ApmReporter() {
    }


    /**
     * There are three cases. A live report is uploaded with its traffic and the ad type from
     * AdRegistry, then tombstoned and cleaned up five minutes later. A tombstone is removed at
     * once along with any leftover traffic. A missing entry is ignored. Init flows first repeat
     * the switch and rate check, and are removed outright if it fails.
     */
    private void onTimeout(String uuid) {
        Map<String, Object> report = monitors.get(uuid);
        if(report != null && report != sentinel){
            // 1. 对于初始化类型 还得判断 也得判断采样率 和 开关
            if ("SDK_INIT".equals(uuid)) {
                if (SDKManager.getInstance().getExStatus() != 1 || !hitSampleRate(SDKManager.getInstance().getExRate())) {
                    AdLog.logDebug("SDKApmReport", "初始化超时兜底，放弃监控数据...");
                    TrafficStats.getInstance().removeTraffic(uuid);
                    monitors.remove(uuid);
                    return;
                }
            }
            // 2. 兜底上报 数据
            AdLog.logWarning("SDKApmReport", "APM 超时兜底上报 uuid: " + uuid);
            AbstractBaseAd ad = AdRegistry.getInstance().getAd(uuid);
            if (ad != null) {
                report.put("adType", ad.data.adType.getScene());
            }
            Map<String, TrafficCounters.Counter> trafficCounterMap = TrafficStats.getInstance().removeTraffic(uuid);
            report.put("traffic", trafficCounterMap != null ? trafficCounterMap : new HashMap<>());
            upload(report);
            monitors.put(uuid, sentinel);
            scheduleCleanup(uuid);
        }else if(report == sentinel){
            monitors.remove(uuid);
            TrafficStats.getInstance().removeTraffic(uuid);
        }
    }

}
