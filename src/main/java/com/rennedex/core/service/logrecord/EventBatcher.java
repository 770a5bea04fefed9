/*
 * Collects events reported through EventService, keeps only those whose names are in the upload
 * list, and hands them in batches to EventBatchTask on the thread pool. A flush starts in several
 * cases: the cache exceeds the batch size, the flush interval has passed with no timer pending,
 * the app goes to background (forced, all events), or the delayed FlushTask posted on the main
 * thread runs. After each upload pass LogFileHelper calls back into restartFlushTimer, so the
 * timer is re-armed once per pass. The common header written into each file is cached once the
 * oaid is known.
 */
package com.rennedex.core.service.logrecord;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.AdSdk;
import com.rennedex.core.MgmsAdConfig;
import com.rennedex.core.bquery.LogStorage;
import com.rennedex.core.router.helper.Router;
import com.rennedex.core.router.log.EventBean;
import com.rennedex.core.router.log.EventListBean;
import com.rennedex.core.router.service.EventService;
import com.rennedex.core.router.service.LifecycleService;
import com.rennedex.core.service.AppStateManager;
import com.rennedex.core.utils.AppInfoUtil;
import com.rennedex.core.utils.ConfigUtil;
import com.rennedex.core.utils.DeviceTypeUtil;
import com.rennedex.core.utils.CharsetUtil;
import com.rennedex.core.utils.LogConfigHelper;
import com.rennedex.core.utils.PackageBean;
import com.rennedex.core.utils.GsonHolder;
import com.rennedex.core.utils.PreferenceUtil;
import com.rennedex.core.utils.ThreadPoolHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件批量上报
 */
public final class EventBatcher implements EventService {

    public static final int CODE_NONE = 0;
    /**
     * Accepted events waiting to be written; onEvent trims it back to 200 entries after each add.
     */
    public final List<EventBean> eventCache = Collections.synchronizedList(new ArrayList<>());
    /**
     * Header for every batch file; stored only once the oaid is non-empty, so earlier calls
     * rebuild it.
     */
    public ConcurrentHashMap<String, Object> commonInfo;// 收集的公共信息
    /**
     * True once uploadEventNames came from the log config, which stops refreshUploadEvents from
     * reading the config again.
     */
    public volatile boolean fromConfig = false;
    public final Random random = new Random();
    public String oaid;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable flushTask;

    {
        try {
            // 监听事件
            registerListener();
            // 监听应用生命周期
            Router.register(new LifecycleService.LifecycleListener() {
                @Override
                public void onActivityResume(Activity activity) {
                }

                @Override
                public void onActivityPause(Activity activity) {
                }

                @Override
                public void onAppStateUpdate(boolean isForeground) {
                    // Going to background forces a flush of the whole cache rather than a single
                    // batch.
                    if (!isForeground) {
                        try {
                            flush(true);
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置定时刷新的Timer
     */
    private void restartFlushTimer() {
        long now = System.currentTimeMillis();
        // Recorded even when no timer is armed, so onEvent measures the interval from the last
        // upload pass.
        lastFlushTime = now;
        try {
            // Cancels any pending timer so at most one FlushTask is queued.
            if (flushTask != null) {
                mainHandler.removeCallbacks(flushTask);
                flushTask = null;
            }
        } catch (Exception ignored) {
        }

        try {
            long interval = getFlushInterval();
            // No timer without an oaid or with a non-positive interval; onEvent then flushes only
            // by size.
            if (interval > 0 && !TextUtils.isEmpty(getOaid())) {
                flushTask = new FlushTask(this);
                mainHandler.postDelayed(flushTask, interval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long lastFlushTime;

    /**
     * 每次add的时候检测是否应该立即flush
     */
    @Override
    public void onEvent(int type, EventBean bean) {
        try {
            if (bean == null || TextUtils.isEmpty(bean.event)) {
                return;
            }
            // Loads the allowed names first; events not in that list are dropped without being
            // cached.
            refreshUploadEvents();
            if (uploadEventNames == null || uploadEventNames.isEmpty()
                    || !uploadEventNames.contains(bean.event)) {
                return;
            }
            eventCache.add(bean);
            // With the default batch size 10, the 11th cached event triggers a flush of the first
            // 10, leaving 1.
            if (eventCache.size() > ConfigUtil.getBatchSize(10)) {
                flush(false);
            } else if (!TextUtils.isEmpty(getOaid())) {
                long flushInterval = getFlushInterval();
                // Fallback when no timer is pending: e.g. a foreground interval of 10 s and a last
                // pass 12 s ago, so this event flushes.
                if (flushInterval > 0 && flushTask == null && System.currentTimeMillis() - lastFlushTime >= flushInterval) {
                    flush(false);
                }
            }
            // remove bean when cache full
            if (eventCache.size() > 200) {
                eventCache.remove(0); // remove oldest
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打包日志信息，写入文件，然后异步上传
     *
     * @param force 是否强制上报
     */
    public final void flush(boolean force) {
        // With an empty cache a task with no events is still submitted when files sit in the log
        // directory, so they get uploaded.
        if (eventCache.isEmpty()) {
            // 检查是否有待上报的日志文件, 有才执行
            if (hasPendingFiles()) {
                ThreadPoolHelper.Holder.instance.submit(new EventBatchTask(this, null));
            }
            return;
        }

        // 强制上报（即退后台了），全部打包；非强制上报按条数配置
        int limit = force ? eventCache.size() : Math.min(eventCache.size(), ConfigUtil.getBatchSize(10));
        List<EventBean> subList = eventCache.subList(0, limit);
        // Copied before the clear, because clearing the subList view removes those entries from
        // eventCache itself.
        List<EventBean> events = new ArrayList<>(subList); // 用于生成日志文件
        subList.clear();

        ThreadPoolHelper.Holder.instance.submit(new EventBatchTask(this, events));
    }

    public final String getOaid() {
        // Looks up the oaid lazily and keeps the first non-empty value; stays null or empty until
        // AdSdk has one.
        if (TextUtils.isEmpty(oaid)) {
            String adSdkOaid = AdSdk.getLocalOaid();// 可能取不到
            if (!TextUtils.isEmpty(adSdkOaid)) {
                this.oaid = adSdkOaid;
            }
        }
        return this.oaid;
    }

    /**
     * 获取公共信息[可变对象]
     */
    public static Map buildCommonInfo(EventBatcher batcher) {
        // 1. 已缓存则直接返回
        ConcurrentHashMap<String, Object> info = batcher.commonInfo;
        // Returns the same map each time, so a caller that changes it changes the shared header.
        if (info != null && !info.isEmpty()) {
            return batcher.commonInfo;
        }

        // 2. 否则，新建
        info = new ConcurrentHashMap<>();
        info.put("", 2);
        info.put("commit", "");
        info.put("", "1007");
        info.put("sdk_code", 3000400L);
        info.put("", AppInfoUtil.getVersionName(AdConfigHolder.getContext()));
        String packageName = ConfigUtil.getPackageName(AdConfigHolder.getContext());
        info.put("app_pkg", packageName == null ? "" : packageName);
        // 厂商
        info.put("manufacturer", Build.MANUFACTURER);
        // 品牌
        info.put("brand", Build.BRAND);
        // 型号
        info.put("model", Build.MODEL);
        info.put("device_type", DeviceTypeUtil.getDeviceType());
        info.put("inst_uuid", PreferenceUtil.getInstance().getString("inst_uuid", ""));
        info.put("init_uuid", MgmsAdConfig.initUUID());

        Map uidMap = new HashMap(4);
        batcher.oaid = batcher.getOaid();
        if (!TextUtils.isEmpty(batcher.oaid)) {
            uidMap.put("", batcher.oaid);
            // Cached only with an oaid present; otherwise the map is rebuilt on the next call so
            // the oaid can be added later.
            batcher.commonInfo = info; // 塞到成员变量
        }
        String deviceId = AppInfoUtil.getDeviceId(AdConfigHolder.getContext());
        uidMap.put("", deviceId != null ? deviceId : "");
        info.put("uid", uidMap);
        return info;
    }

    /**
     * 获取轮询间隔
     */
    public final long getFlushInterval() {
        // Interval in seconds from the log config, with defaults of 10 in foreground and 60 in
        // background, returned in ms, e.g. 60 gives 60000.
        int interval;
        if (AppStateManager.isForeground()) {
            PackageBean.LogBean logBean = LogConfigHelper.getLogBean();
            ConfigUtil.logBean = logBean;
            interval = logBean != null && logBean.getTimeDur() != null ? ConfigUtil.logBean.getTimeDur() : 10;
        } else { // background
            PackageBean.LogBean logBean = LogConfigHelper.getLogBean();
            ConfigUtil.logBean = logBean;
            interval = logBean != null && logBean.getBackGroundTimeDur() != null ? ConfigUtil.logBean.getBackGroundTimeDur() : 60;
        }
        return (interval * 1000L);
    }

    /**
     * 是否有等待上传的文件
     */
    public final boolean hasPendingFiles() {
        // An unsent in-memory event counts as pending; otherwise any entry in the log directory
        // does, temp files included.
        if (!eventCache.isEmpty()) {
            return true;
        }
        // 如果内存里没有待上传的数据
        try {
            File[] pendingFiles = LogStorage.getLogDir(AdConfigHolder.getContext()).listFiles();
            if (pendingFiles != null && pendingFiles.length > 0) {
                return true;// 有待上传的文件
            }
        } catch (Exception ignored) {
        }
        return false;// 没有待上传的文件，或出异常
    }

    public final void registerListener() {
        // LogFileHelper calls this after each upload pass, re-arming the timer from that moment.
        LogFileHelper.listener = () -> restartFlushTimer();
    }


    public static boolean writeBatchFile(EventBatcher batcher, EventListBean data, File file) {
        // 打包数据成新的日志文件
        boolean success = false;

        // 1、内容拼接
        String content = null;
        try {
            // Serialized to JSON, then Base64 encoded, then written; an empty result at any step
            // returns false and the caller deletes the file.
            content = GsonHolder.GSON.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(content)) {
            Log.e("", "content is null, return");
            return success;
        }

        // 2、编码
        String encode64Content = null;
        try {
            encode64Content = Base64.encodeToString(content.getBytes(CharsetUtil.DEFAULT_CHARSET), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(encode64Content)) {
            Log.e("", "content64 is null, return");
            return success;
        }

        // 3、写入文件
        try {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                writer.write(encode64Content);
            }
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;
    }

    public final void refreshUploadEvents() {
        try {
            // Configured names are kept once loaded; defaults are re-checked on each call so a
            // later config can replace them.
            if (fromConfig && uploadEventNames != null && !uploadEventNames.isEmpty()) {
                return;
            }
            PackageBean.LogBean logBean = LogConfigHelper.getLogBean();
            ConfigUtil.logBean = logBean;
            String[] names = logBean != null ? logBean.getUploadEvents() : null;
            if (names != null && names.length > 0) {
                uploadEventNames = Arrays.asList(names);
                fromConfig = true;
            } else if (uploadEventNames == null || uploadEventNames.isEmpty()) {
                // 默认上报的事件
                uploadEventNames = new ArrayList(Arrays.asList(
                        "", "", "", "", "", "", "", "", "", ""
                ));
                fromConfig = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public volatile List<String> uploadEventNames;
}
