/*
 * Holds the runtime state of one ad session and turns playback, click, download, install, deeplink
 * and app lifecycle events into listener callbacks, statistic reports and tracking URL sends. Most
 * notify methods first test one of the AtomicInteger status fields. These act as once-only gates:
 * 0 means the event has not happened yet, and 1, 2 or 3 mark started, failed or finished, so
 * repeated events are dropped or only partly handled. notifyClose releases the registered tasks,
 * drops the listener set and sets closeStatus, and after that the show, video, reward and click
 * paths stop calling adListener. Download and install notifications rewrite buttonText and push it
 * to each registered AdEventListener, and the remaining getters read adData, its adStyle and
 * extraInfo with null checks and fixed defaults.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.multi.pack.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 广告回调数据的存储类
 */
public final class AdProxyImpl extends YoDataProxy {

    /**
     * Created lazily by addActionCallback and set back to null by notifyClose; readers copy the
     * reference into a local first, so the null check and the loop use the same set.
     */
    public CopyOnWriteArraySet<AdEventListener> actionCallbacks;//广告状态的回调接口
    /**
     * Created lazily by addAdRuntimeTask; notifyClose calls release on each entry and then drops
     * the set.
     */
    public CopyOnWriteArraySet<Releasable> adRuntimeTasks;//过程中待释放任务列表
    //存储的用户操作触发点击事件时的位置与时间
    public int clickType;
    /**
     * clickTime is the event time given to most jump reports (install, download, deeplink,
     * activation, web page), so those are timed from the latest click.
     */
    public long clickTime;
    public float downX;
    public float downY;
    /**
     * Taken from the "actionRealType" extra in notifyClick, 0 when the extra is absent, and passed
     * along with every jump report.
     */
    public int actionRealType;//额外的点击类型

    //以下状态用于判断是否某个事件已发生(如果已经发生则不再重复触发)
    public final AtomicInteger showStatus = new AtomicInteger(0);        //广告展示状态
    /**
     * Set to 3 only in notifyClose; once it is nonzero, show, video, reward and click
     * notifications return before calling adListener.
     */
    public final AtomicInteger closeStatus = new AtomicInteger(0);       //广告关闭(结束)状态
    /**
     * Becomes 3 on the first notifyRewardVerify that passes the close check, so the reward
     * callback fires at most once; isRewardableClick and isNeedRewardRetainType then return false.
     */
    public final AtomicInteger rewardStatus = new AtomicInteger(0);      //广告激励状态
    public final AtomicInteger clickStatus = new AtomicInteger(0);       //广告点击录入状态
    /**
     * Stays 0 until the first click judges validity, then holds 3 for valid or 2 for invalid, and
     * later clicks reuse that verdict instead of judging again.
     */
    public final AtomicInteger validClickStatus = new AtomicInteger(0);  //广告有效性点击状态
    /**
     * 1 after notifyInstallStart; success moves it from 1 to 3 and failure from 1 to 2, so
     * tracking for either outcome needs a start first.
     */
    public final AtomicInteger installStatus = new AtomicInteger(0);     //应用安装状态
    /**
     * 1 after the first download start; completion moves it from 1 to 3 and an error from 1 to 2,
     * each only once.
     */
    public final AtomicInteger downloadStatus = new AtomicInteger(0);    //应用下载状态
    /**
     * Once 3, download start and completion reports are skipped, and activation is never reported
     * again.
     */
    public final AtomicInteger activeStatus = new AtomicInteger(0);      //应用激活状态
    /**
     * 1 after deeplink start, 3 after success, 2 after failure; success and failure each block the
     * other's tracking URLs.
     */
    public final AtomicInteger deeplinkStatus = new AtomicInteger(0);    //应用启动状态
    /**
     * Alternates between 2 (background) and 3 (foreground) so that consecutive duplicate
     * transitions are not reported twice.
     */
    public final AtomicInteger backgroundStatus = new AtomicInteger(0);  //应用前后台状态

    /**
     * Set on the first successful show and used as the event time of ad_click reports.
     */
    public long showTime;        //广告展示时间
    public int adType;           //广告类型
    /**
     * Used as the event time of exposure and bid reports.
     */
    public long startTime;       //广告初始化时间
    /**
     * Saved when the app goes to the background and sent with the foreground report in place of
     * clickTime.
     */
    public long backgroundTime;  //切换后台时间

    /**
     * Both are milliseconds from notifyVideoProgress; the tip texts show the remaining seconds as
     * (videoDuration - videoPosition) / 1000.
     */
    public int videoDuration = 0;       // 视频总时长
    public int videoPosition = 0;       // 视频当前播放位置
    public String sessionId; //当前广告的会话ID
    /**
     * initButtonText sets 101 for an installed app, 100 for a finished file, 1 to 99 for a partial
     * download and 0 for none; notifyDownloadProgress later overwrites it with a percentage.
     */
    public int downloadProgress = -1;//当前下载进度(-1无下载状态)
    public int downloadTaskId;      //当前下载任务的taskId
    public String buttonText;       //当前按钮文案
    public String downloadFilePath; //当前下载文件地址
    public AdParams adParams;                  //广告的基础参数信息对象
    public AdSlotConfig adData;       //广告数据模型对象
    public InteractionListenerProxy2 adListener;    //广告回调接口

    /**
     * adData, adType and the other fields are assigned before initButtonText runs, because it
     * reads adData and adType to pick the first button text.
     */
    public AdProxyImpl(int adType, String sessionId, AdParams params, AdSlotConfig data) {
        this.adType = adType;
        this.adParams = params;
        this.adData = data;
        this.sessionId = sessionId;
        this.startTime = System.currentTimeMillis();
        initButtonText();
    }

    /**
     * A null callback is ignored, and removal is a no-op while the set has not been created or
     * after notifyClose dropped it.
     */
    @Override
    public final void removeActionCallback(AdEventListener callback) {
        if (callback == null)
            return;
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        if (list != null)
            list.remove(callback);
    }

    /**
     * The set is created on first use, also again after notifyClose cleared it; adding the same
     * callback twice keeps one entry because it is a set.
     */
    @Override
    public final void addActionCallback(AdEventListener callback) {
        if (callback == null)
            return;
        if (actionCallbacks == null)
            actionCallbacks = new CopyOnWriteArraySet<>();
        actionCallbacks.add(callback);
    }

    /**
     * The superclass always sees the call first, even for null; null only skips the local set.
     */
    @Override
    public final void removeAdRuntimeTask(Releasable releasable) {
        super.removeAdRuntimeTask(releasable);
        if (releasable == null)
            return;
        final CopyOnWriteArraySet<Releasable> list = adRuntimeTasks;
        if (list != null)
            list.remove(releasable);
    }

    /**
     * Passes the task to the superclass first, then records it locally so notifyClose can release
     * it; a repeated task is stored once.
     */
    @Override
    public final void addAdRuntimeTask(Releasable releasable) {
        super.addAdRuntimeTask(releasable);
        if (releasable == null)
            return;
        if (adRuntimeTasks == null)
            adRuntimeTasks = new CopyOnWriteArraySet<>();
        adRuntimeTasks.add(releasable);
    }

    /**
     * The text is chosen in priority order: the local download state for download-type ads, then
     * the label from adStyle, then a fixed fallback chosen by adType.
     */
    public final void initButtonText() {
        //下载类广告根据本地安装/下载状态决定按钮文案
        final int type = adData != null ? adData.timeoutMillis : 1;
        // Only ads whose target type is 2 or 4 and whose source type is 2 look at local install
        // and download state.
        if ((type == 2 || type == 4) && AdUtils.getSourceType(this) == 2) {
            final String packageName = AdUtils.getTitle(this);
            final String url = adData != null && adData.adStyle != null ? adData.adStyle.downloadUrl : null;
            Pair<Integer, String> result = null;
            // An installed package yields progress 101, which selects the open text below.
            if (!TextUtils.isEmpty(packageName) && ResultChecker.isPackageInstalled(ContextUtil.getContext(), packageName)) {
                result = new Pair<>(101, "");  //检测软件是否已安装
            } else {
                // If the resolved file exists the download is treated as finished with progress
                // 100 and its path stored.
                final String target = DownloadPathResolver.resolve(ContextUtil.getContext(), url); //获取下载文件路径
                final boolean complete = !TextUtils.isEmpty(target) && new File(target).exists();
                if (complete) {
                    result = new Pair<>(100, target);//下载文件已存在
                } else {
                    // A leftover ".temp" file next to the target counts as an interrupted
                    // download, giving a progress from 50 to 79 and so the continue text; without
                    // it progress is 0 and the temp path is stored.
                    final String temp = target + ".temp";
                    if (TextUtils.isEmpty(temp) || !new File(temp).exists()) {
                        result = new Pair<>(0, temp);  //尚未下载
                    } else {
                        result = new Pair<>((int) (Math.random() * 30 + 50), "");//存在未完成的临时文件
                    }
                }
            }
            downloadProgress = result.first;
            downloadFilePath = result.second;
            // Example: 101 gives the open text, 100 the install text, 65 the continue text, and 0
            // matches no branch, so the plain download text is set at the next check.
            if (downloadProgress > 100) {
                buttonText = StringResolver.getString(R.string.yo_open);
            } else if (downloadProgress == 100) {
                buttonText = StringResolver.getString(R.string.yo_install);
            } else if (downloadProgress > 0) {
                buttonText = StringResolver.getString(R.string.yo_download_continue);
            }
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = StringResolver.getString(R.string.yo_download);
            }
        }
        // Reached for ads without download state, and also when a resource lookup above returned
        // an empty string.
        if (TextUtils.isEmpty(buttonText)) {
            //其次使用广告数据下发的按钮文案
            buttonText = adData != null && adData.adStyle != null ? adData.adStyle.buttonLabel : null;
        }
        if (TextUtils.isEmpty(buttonText)) {
            // Ad types 1, 3 and 4 get the longer fixed text and every other type gets the short
            // one.
            buttonText = adType == 1 || adType == 4 || adType == 3 ? "点击前往三方应用或查看详情页" : "立即查看";
        }
    }

    /**
     * 释放广告的回调与运行中任务并通知广告关闭
     */
    @Override
    public final void notifyClose() {
        // Listeners and tasks are cleared on every call, including repeated ones; only the first
        // call changes closeStatus and calls onAdClosed.
        super.notifyClose();
        Logger.log("触发notifyClose：closeStatus=", closeStatus.get());
        //清理状态回调与定时任务
        final CopyOnWriteArraySet<AdEventListener> callbacks = actionCallbacks;
        if (callbacks != null) {
            callbacks.clear();
            actionCallbacks = null;
        }
        final CopyOnWriteArraySet<Releasable> runtimeTasks = adRuntimeTasks;
        if (runtimeTasks != null) {
            // Each task present at close time has release called before the set is cleared and
            // dropped; null entries are skipped.
            for (Releasable task : runtimeTasks) {
                if (task != null)
                    task.release();
            }
            runtimeTasks.clear();
            adRuntimeTasks = null;
        }
        //仅首次关闭时回调
        if (closeStatus.get() != 0)
            return;
        // Setting 3 here is what makes the show, video, reward and click notifications return
        // early from now on.
        closeStatus.set(3);
        //回调广告关闭接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onAdClosed();
    }

    /**
     * 广告展示成功
     */
    @Override
    public final void notifyShow() {
        Logger.log("触发notifyShow：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get());
        // A show after close is turned into failure code 861; notifyShowFailure then sees
        // closeStatus nonzero and only calls onAdShowFail.
        if (closeStatus.get() != 0) {
            notifyShowFailure(861, "广告重复展示");
            return;
        }
        // Only the first show is handled; a show after an earlier failure (status 2) is also
        // ignored.
        if (showStatus.get() != 0)
            return;
        showStatus.set(3);
        showTime = System.currentTimeMillis();
        //保存当前展示广告的会话ID
        final String id = sessionId;
        // The shared holder keeps the session id of the most recently shown ad and is created on
        // the first show in the process.
        final AtomicReference<String> reference = ReqIdHolder.currentSessionId;
        if (reference == null) {
            ReqIdHolder.currentSessionId = new AtomicReference<>(id);
        } else {
            reference.set(id);
        }
        //上报deviceIds参数指定的参数列表
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.deviceIds);
        //上报广告曝光统计
        AdEventReporter.reportAdExpose(sessionId, adParams, adData, adType, startTime, 1, null, AdUtils.hasListener(adListener));
        //回调广告展示接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onAdShowed();
    }

    /**
     * 广告展示失败
     */
    @Override
    public final void notifyShowFailure(int result, String message) {
        // The superclass is notified before any gating, so it sees every failure call.
        super.notifyShowFailure(result, message);
        Logger.log("触发notifyShowFailure：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get());
        // After close the given code and message are replaced by 861, and no statistic is
        // reported.
        if (closeStatus.get() != 0) {
            //回调广告展示失败接口
            final InteractionListenerProxy2 callback = adListener;
            if (callback != null)
                callback.onAdShowFail(861, "广告重复展示");
            return;
        }
        // A failure after a successful show or an earlier failure is dropped.
        if (showStatus.get() != 0)
            return;
        showStatus.set(2);
        //上报广告展示失败统计
        AdEventReporter.reportAdExpose(sessionId, adParams, adData, adType, startTime, result, message, AdUtils.hasListener(adListener));
        //回调广告展示失败接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onAdShowFail(result, message);
    }

    /**
     * 通知广告视频正常播放结束
     */
    @Override
    public final void notifyVideoComplete() {
        // Completion may also grant the reward when event type 1 is listed in rewardClickTypes.
        Logger.log("触发notifyVideoComplete：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0)
            return;
        //回调视频结束接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onVideoComplete();
        //判断播放完成是否满足激励条件
        if (isRewardableClick(1))
            notifyRewardVerify(true, new Bundle());
    }

    /**
     * 通知广告视频播放失败
     */
    @Override
    public final void notifyVideoError(int result, String message) {
        Logger.log("触发notifyVideoError：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0)
            return;
        //回调视频播放错误接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onVideoError(result, message);
    }

    /**
     * 通知广告当前的视频播放进度
     */
    @Override
    public final void notifyVideoProgress(int position, int duration) {
        // Stored without any gating, so progress after close still updates the remaining-time
        // texts.
        this.videoDuration = duration;
        this.videoPosition = position;
    }

    /**
     * 通知广告激励验证结果
     */
    @Override
    public final void notifyRewardVerify(boolean result, Bundle extras) {
        Logger.log("触发notifyRewardVerify：closeStatus=", closeStatus.get(), ", rewardStatus=", rewardStatus.get());
        // Both gates must pass; a false result still uses up the single reward because
        // rewardStatus is set either way.
        if (closeStatus.get() != 0)
            return;
        if (rewardStatus.get() != 0)
            return;
        rewardStatus.set(3);
        //回调奖励验证结果接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onRewardVerify(result, extras);
    }

    /**
     * 通知广告视频开始播放
     */
    @Override
    public final void notifyVideoStart() {
        Logger.log("触发notifyVideoStart：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0)
            return;
        //回调视频开始接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onVideoStart();
    }

    /**
     * 通知广告视频被跳过
     */
    @Override
    public final void notifyVideoSkip() {
        Logger.log("触发notifyVideoSkip：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0)
            return;
        //回调视频跳过接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onVideoSkipped();
    }

    /**
     * 通知广告倒计时结束
     */
    @Override
    public final void notifyTimeOver() {
        Logger.log("触发notifyTimeOver：closeStatus=", closeStatus.get());
        if (closeStatus.get() != 0)
            return;
        //回调倒计时结束接口
        final InteractionListenerProxy2 callback = adListener;
        if (callback != null)
            callback.onTimeOver();
    }

    /**
     * 广告发生了点击事件
     */
    @Override
    public final void notifyClick(int type, float x, float y, Bundle extras) {
        // Click type, position and time are recorded before the close check, so clicks after close
        // still update these fields.
        Logger.log("触发notifyClick：closeStatus=", closeStatus.get(), ", clickStatus=", clickStatus.get());
        this.clickType = type;
        this.downX = x;
        this.downY = y;
        this.clickTime = System.currentTimeMillis();
        //获取额外点击信息(操作类型)
        if (extras != null)
            this.actionRealType = extras.getInt("actionRealType", 0);
        //判断当前事件是否可上报或回调
        if (closeStatus.get() != 0)
            return;
        //判断当前点击是否为有效点击
        boolean clickValid = validClickStatus.get() == 0 ? (adData == null || adData.pageSize != 0 || adData.templateIds == null || !adData.templateIds.contains(type)) : validClickStatus.get() == 3;
        // Validity is fixed by the first click: it is invalid only when adData exists, pageSize is
        // 0 and templateIds contains the click type. Example: pageSize 0, templateIds [2], type 2
        // stores 2 (invalid) and every later click is invalid too.
        if (validClickStatus.get() == 0) {//区分当前类型是否可以有效点击
            validClickStatus.set(clickValid ? 3 : 2);
        }
        Logger.log("触发notifyClick-va：clickType=", type, ", isValid=", clickValid);
        //上报广告点击统计
        final boolean hasListener = AdUtils.hasListener(adListener);
        // The ad_click event is sent for every click, including invalid ones, flagged through dcs,
        // but only when that event is enabled.
        if (AdSdkManager.InstanceHolder.INSTANCE.isEventEnabled("ad_click")) {
            final ReportEvent event = AdEventReporter.createEvent("ad_click", sessionId, adParams, adData, adType, showTime)
                    .put("code", 1).put("cbType", hasListener ? 1 : 2).put("clickType", type)
                    .put("dcs", clickValid ? 1 : 0).put("downX", x).put("downY", y);
            // Each extra is copied under a new report key, such as "shakeFinal" reported as
            // "shake"; putFloatExtra and putIntExtra receive the extras key to read.
            if (extras != null) {
                AdEventReporter.putFloatExtra(event, "shake", extras, "shakeFinal");
                AdEventReporter.putFloatExtra(event, "rotateX", extras, "rotateFinalX");
                AdEventReporter.putFloatExtra(event, "rotateY", extras, "rotateFinalY");
                AdEventReporter.putFloatExtra(event, "rotateZ", extras, "rotateFinalZ");
                AdEventReporter.putFloatExtra(event, "slideX", extras, "slideFinalX");
                AdEventReporter.putFloatExtra(event, "slideY", extras, "slideFinalY");
                AdEventReporter.putIntExtra(event, "actionType", extras, "actionType");
                AdEventReporter.putIntExtra(event, "actionCode", extras, "actionCode");
                AdEventReporter.putIntExtra(event, "actionRealType", extras, "actionRealType");
                AdEventReporter.putIntExtra(event, "actionRealCode", extras, "actionRealCode");
            }
            event.commit();
        }
        //上报点击监测链接
        if (clickStatus.get() == 0) {
            // The monitoring URLs from blockedPackages are sent only for the first click, with
            // placeholder macros replaced by click data.
            final ConfigHolder target = AdUtils.getTarget(this);
            if (target != null) {
                final int clickType = this.clickType;
                final float downX = this.downX;
                final float downY = this.downY;
                // Only the touch-down point is stored, so the up coordinates repeat the down
                // coordinates.
                final float upX = this.downX;
                final float upY = this.downY;
                // -1 fills __DC__ when there is no adData.
                final int pageSize = adData != null ? adData.pageSize : -1;
                final List<String> sdkUrls = target.blockedPackages;
                if (sdkUrls != null && !sdkUrls.isEmpty()) {
                    for (String sdkUrl : sdkUrls) {
                        SdkInitializer.report(sdkUrl.replace("__CLKS__", String.valueOf(clickType))
                                .replace("__DOWNX__", String.valueOf(downX)).replace("__DOWNY__", String.valueOf(downY))
                                .replace("__UPX__", String.valueOf(upX)).replace("__UPY__", String.valueOf(upY))
                                .replace("__DC__", String.valueOf(pageSize))
                                .replace("__DCS__", clickValid ? "1" : "0"));
                    }
                }
            }
            // Set even when no target config exists, so the monitoring URLs are never retried on
            // later clicks.
            clickStatus.set(3);
        }
        //回调广告点击接口并判断点击是否满足激励条件
        if (clickValid && adListener != null)
            adListener.onAdClicked();
        // Type 2 asks whether a click completes the reward; adListener.onAdClicked above fires
        // only for valid clicks.
        if (isRewardableClick(2))
            notifyRewardVerify(true, new Bundle());
    }

    /**
     * 判断当前激励广告是否可由指定的事件类型完成激励
     */
    public final boolean isRewardableClick(int type) {
        //仅激励视频广告处理
        if (adType != 3)
            return false;
        //判断当前事件是否可继续
        if (closeStatus.get() != 0)
            return false;
        //判断当前是否已完成激励
        if (rewardStatus.get() != 0)
            return false;
        //判断广告数据配置的激励事件类型中是否包含当前类型
        List<Integer> list;
        // Only rewarded ads (adType 3) that are open and not yet rewarded can qualify; a missing
        // or empty rewardClickTypes list means no event type grants the reward.
        if (adData != null && adData.adStyle != null && (list = adData.adStyle.rewardClickTypes) != null && list.size() > 0) {
            return list.contains(type);
        }
        //其他情况判断为非激励
        return false;
    }

    /**
     * 下载暂停或取消后将按钮文案刷新为继续下载
     */
    public final void refreshDownloadButton() {
        //手动设置当前的按钮文案值
        buttonText = StringResolver.getString(R.string.yo_download_continue);
        //回调按钮文案更改接口
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        // Each listener gets onPause and then the new continue-download text.
        if (list != null) {
            for (AdEventListener callback : list) {
                if (callback != null) {
                    callback.onPause();
                    callback.onButtonTextChanged(buttonText);
                }
            }
        }
    }

    /**
     * 应用开始安装时
     */
    @Override
    public final void notifyInstallStart() {
        // The jump report with code 21 is sent on every call; only the first call sends the
        // regions tracking URLs.
        super.notifyInstallStart();
        Logger.log("触发notifyInstallStart：status=", installStatus.get());
        //上报应用安装开始统计
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 21, actionRealType);
        //上报安装开始的监测链接
        if (installStatus.get() != 0)
            return;
        // Status 1 is what lets notifyInstallSuccess and notifyInstallFailure reach their later
        // steps.
        installStatus.set(1);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.regions);
    }

    /**
     * 应用安装成功时
     */
    @Override
    public final void notifyInstallSuccess() {
        //手动设置当前的按钮文案值
        buttonText = StringResolver.getString(R.string.yo_open);
        //回调按钮文案更改接口
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        // The open text is pushed before any status check, so every success call updates the
        // listeners.
        if (list != null) {
            for (AdEventListener callback : list) {
                if (callback != null) {
                    callback.onButtonTextChanged(buttonText);
                }
            }
        }
        // The success report with code 22 is skipped only once status is 3.
        Logger.log("触发notifyInstallSuccess：status=", installStatus.get());
        //上报应用安装成功统计
        if (installStatus.get() != 3)
            AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 22, actionRealType);
        //上报安装成功的监测链接
        if (installStatus.get() != 1)
            return;
        // Tracking URLs are sent only when a start was seen; a success without a start leaves
        // status 0, so a repeated success reports code 22 again.
        installStatus.set(3);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.tags);
    }

    /**
     * 应用安装失败时
     */
    @Override
    public final void notifyInstallFailure() {
        // Code 23 is reported unless a failure was already recorded, and status moves to 2 only
        // from 1.
        Logger.log("触发notifyInstallFailure：status=", installStatus.get());
        //上报应用安装失败统计
        if (installStatus.get() != 2)
            AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 23, actionRealType);
        //记录安装失败状态
        if (installStatus.get() != 1)
            return;
        installStatus.set(2);
    }

    /**
     * 应用开始下载时
     */
    @Override
    public final void notifyDownloadStart(int id, String path) {
        // The task id and file path are stored on every call, before any gating.
        this.downloadTaskId = id;
        this.downloadFilePath = path;
        //回调开始下载的接口
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        // Each listener gets onShow when a download starts.
        if (list != null) {
            for (AdEventListener callback : list) {
                if (callback != null)
                    callback.onShow();
            }
        }
        Logger.log("触发notifyDownloadStart：status=", downloadStatus.get());
        //上报应用下载开始统计
        if (activeStatus.get() == 3)
            return;
        // Code 11 is reported for each start until the app is activated; only the first start
        // sends the keywords tracking URLs.
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 11, actionRealType);
        //上报下载开始的监测链接
        if (downloadStatus.get() != 0)
            return;
        downloadStatus.set(1);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.keywords);
    }

    /**
     * 应用在下载过程中
     */
    @Override
    public final void notifyDownloadProgress(int current, int total) {
        //记录下载进度百分比
        downloadProgress = (int) Math.ceil((current * 100D) / total);
        //手动设置当前的按钮文案值
        buttonText = StringResolver.getString(R.string.yo_download_running);
        //回调下载进度与按钮文案更改接口
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        // downloadProgress is ceil(current * 100 / total), for example 1 of 3 gives 34; listeners
        // get the raw current value through onErrorCode and then the running text.
        if (list != null) {
            for (AdEventListener callback : list) {
                if (callback != null) {
                    callback.onErrorCode(current);
                    callback.onButtonTextChanged(buttonText);
                }
            }
        }
    }

    /**
     * 应用在下载暂停时
     */
    @Override
    public final void notifyDownloadPause() {
        // Each pause resets the text through refreshDownloadButton and reports code 12 without
        // gating.
        Logger.log("触发notifyDownloadPause");
        //手动设置当前的按钮文案值
        refreshDownloadButton();
        //上报应用下载暂停统计
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 12, actionRealType);
    }

    /**
     * 应用在停止下载或取消下载后
     */
    @Override
    public final void notifyDownloadCancel() {
        // Each cancel reaches the superclass, resets the text and reports code 14 without gating.
        super.notifyDownloadCancel();
        Logger.log("触发notifyDownloadCancel");
        //手动设置当前的按钮文案值
        refreshDownloadButton();
        //上报应用下载取消统计
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 14, actionRealType);
    }

    /**
     * 应用下载出现错误时
     */
    @Override
    public final void notifyDownloadError(int result, String message) {
        //手动设置当前的按钮文案值
        buttonText = StringResolver.getString(R.string.yo_download_continue);
        //回调按钮文案更改接口
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        // Each listener gets onClose and then the continue-download text.
        if (list != null) {
            for (AdEventListener callback : list) {
                if (callback != null) {
                    callback.onClose();
                    callback.onButtonTextChanged(buttonText);
                }
            }
        }
        // Every error is reported as code 15 with the given result; the channels tracking URLs are
        // sent only for the first error after a start.
        Logger.log("触发notifyDownloadError：status=", downloadStatus.get(), ", code=", result, ", msg=", message);
        //上报应用下载错误统计
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, result, 15, actionRealType);
        //上报下载失败的监测链接
        if (downloadStatus.get() != 1)
            return;
        downloadStatus.set(2);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.channels);
    }

    /**
     * 应用下载完成时
     */
    @Override
    public final void notifyDownloadComplete() {
        //手动设置当前的按钮文案值
        buttonText = StringResolver.getString(R.string.yo_install);
        //回调按钮文案更改接口
        final CopyOnWriteArraySet<AdEventListener> list = actionCallbacks;
        // Each listener gets onComplete and then the install text, even after activation.
        if (list != null) {
            for (AdEventListener callback : list) {
                if (callback != null) {
                    callback.onComplete();
                    callback.onButtonTextChanged(buttonText);
                }
            }
        }
        Logger.log("触发notifyDownloadComplete：status=", downloadStatus.get());
        //上报应用下载完成统计
        if (activeStatus.get() == 3)
            return;
        // Code 13 is reported until activation; the allowedDomains URLs are sent only when status
        // moves from 1 to 3.
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 13, actionRealType);
        //上报下载完成的监测链接
        if (downloadStatus.get() != 1)
            return;
        downloadStatus.set(3);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.allowedDomains);
    }

    /**
     * 应用启动时
     */
    @Override
    public final void notifyDeeplinkStart() {
        // A start records status 1 only; nothing is reported here.
        Logger.log("触发notifyDeeplinkStart：status=", deeplinkStatus.get());
        //启动时仅记录状态不上报
        if (deeplinkStatus.get() != 0)
            return;
        deeplinkStatus.set(1);
    }

    /**
     * 应用启动成功时
     */
    @Override
    public final void notifyDeeplinkSuccess() {
        Logger.log("触发notifyDeeplinkSuccess：status=", deeplinkStatus.get());
        //上报应用启动成功统计
        if (deeplinkStatus.get() == 3)
            return;
        // Code 4 is reported unless success was already recorded. After a failure (status 2) the
        // report is still sent but no tracking follows and the status stays 2.
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 4, actionRealType);
        //上报启动成功的监测链接
        if (deeplinkStatus.get() == 2)
            return;
        deeplinkStatus.set(3);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.sensitiveKeys);
    }

    /**
     * 应用启动失败时
     */
    @Override
    public final void notifyDeeplinkFailure(int result) {
        Logger.log("触发notifyDeeplinkFailure：status=", deeplinkStatus.get());
        //上报应用启动失败统计
        if (deeplinkStatus.get() == 2)
            return;
        // Code 5 with the given result is reported unless failure was already recorded; after a
        // success no tracking follows and the status stays 3.
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, result, 5, actionRealType);
        //上报启动失败的监测链接
        if (deeplinkStatus.get() == 3)
            return;
        deeplinkStatus.set(2);
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.extraParams);
    }

    /**
     * 应用激活成功时
     */
    @Override
    public final void notifyActiveSuccess() {
        super.notifyActiveSuccess();
        Logger.log("触发notifyInstallActive：status=", activeStatus.get());
        //上报应用激活统计
        if (activeStatus.get() != 0)
            return;
        // Status is set before reporting, so activation is reported with code 32 and tracked only
        // once.
        activeStatus.set(3);
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 32, actionRealType);
        //上报激活的监测链接
        final ConfigHolder target = AdUtils.getTarget(this);
        if (target != null)
            TrackSender.send(target.adSlots);
    }

    /**
     * 应用进入后台时
     */
    @Override
    public final void notifyAppEnterBackground() {
        super.notifyAppEnterBackground();
        //记录切换后台时间并上报
        if (backgroundStatus.get() == 2)
            return;
        // The time is saved before the report so notifyAppEnterForeground can send it later.
        backgroundTime = System.currentTimeMillis();
        backgroundStatus.set(2);
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 2, actionRealType);
    }

    /**
     * 应用切换到前台时
     */
    @Override
    public final void notifyAppEnterForeground(long time) {
        super.notifyAppEnterForeground(time);
        //以切换后台的时间上报回到前台
        if (backgroundStatus.get() == 3)
            return;
        backgroundStatus.set(3);
        // The foreground report with code 3 uses backgroundTime as its event time; a foreground
        // call without a prior background sends 0.
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, backgroundTime, 1, 3, actionRealType);
    }

    /**
     * Accepts the call and does nothing.
     */
    @Override
    public final void notifyDeeplinkIntervalTime(long time) {

    }

    /**
     * 应用页面打开时
     */
    @Override
    public final void notifyWebLoaded() {
        super.notifyWebLoaded();
        //上报页面打开接口
        Logger.log("触发notifyWebLoaded");
        // Each page load is reported with code 1 without gating.
        AdEventReporter.reportAdJump(sessionId, adParams, adData, adType, clickTime, 1, 1, actionRealType);
    }

    /**
     * 上报广告竞价信息
     */
    @Override
    public final void notifyBidResult(boolean result, String info, int bidPrice, int lossCode) {
        super.notifyBidResult(result, info, bidPrice, lossCode);
        final ConfigHolder target = AdUtils.getTarget(this);
        //上报竞价胜利/失败的参数列表
        if (result) {
            // A win sends the appKey URL as is; a loss sends appSecret with __BLR__ replaced, so a
            // lossCode of 2 puts "2" in the URL.
            if (target != null && !TextUtils.isEmpty(target.appKey))
                SdkInitializer.report(target.appKey);
        } else {
            if (target != null && !TextUtils.isEmpty(target.appSecret))
                SdkInitializer.report(target.appSecret.replace("__BLR__", String.valueOf(lossCode)));
        }
        if (AdSdkManager.InstanceHolder.INSTANCE.isEventEnabled("ad_bid")) {
            // The ad_bid event records code 0 for a win and lossCode otherwise.
            AdEventReporter.createEvent("ad_bid", sessionId, adParams, adData, adType, startTime)
                    .put("code", result ? 0 : lossCode).put("bidSource", info).put("bidPrice", bidPrice).commit();
        }
    }

    @Override
    public final int getAdType() {
        return adType;
    }

    @Override
    public final String getProductIcpText() {
        // Text and URL both come from the same AdUtils.getDescription call.
        return AdUtils.getDescription(this);
    }

    @Override
    public final String getProductIcpUrl() {
        return AdUtils.getDescription(this);
    }

    @Override
    public final int getInteractionType() {
        return adData != null ? adData.acceptedWidth : 0;
    }

    @Override
    public final int getInteractionLimitCount() {
        // 0 when advanced interaction is disabled in the SDK manager or there is no adData.
        return !AdSdkManager.InstanceHolder.INSTANCE.isAdvanceInteractionDisabled() && adData != null ? adData.retryTimes : 0;
    }

    @Override
    public final double getSensitivity() {
        // 10.0 is the default when there is no adData.
        return adData != null ? adData.scoreThreshold : 10.0;
    }

    @Override
    public final int getTouchRate() {
        return adData != null ? adData.acceptedHeight : 0;
    }

    @Override
    public final int getCloseType() {
        return adData != null ? adData.errorCode : 0;
    }

    @Override
    public final long getSkipDealy() {
        return adData != null && adData.adStyle != null ? adData.adStyle.skipDelay : 0;
    }

    @Override
    public final int getPlayDuration() {
        final int duration = adData != null && adData.adStyle != null ? adData.adStyle.playDuration : 15;
        // Example: 30 seconds gives 30000 ms; zero or negative values, like missing adStyle, fall
        // back to 15000.
        return duration > 0 ? duration * 1000 : 15000;//配置单位为秒
    }

    @Override
    public final long getClickDelay() {
        return adData != null ? adData.requestTime : 0L;
    }

    @Override
    public final String getButtonText() {
        return buttonText;
    }

    @Override
    public final long getTargetDeepLinkCheckTime() {
        return adData != null ? adData.jumpType : 0L;
    }

    @Override
    public final int getNotificationType() {
        return adData != null ? adData.sortOrder : 0;
    }

    @Override
    public final String getTargetLandPageUrl() {
        return adData != null && adData.adStyle != null ? adData.adStyle.landPageUrl : null;
    }

    @Override
    public final int getTargetLandType() {
        // 1 is the default when there is no adData.
        return adData != null ? adData.layoutType : 1;
    }

    @Override
    public final String getTargetDeepLink() {
        return adData != null && adData.adStyle != null ? adData.adStyle.deepLink : null;
    }

    @Override
    public final String getTargetQuickLink() {
        return adData != null && adData.adStyle != null ? adData.adStyle.quickLink : null;
    }

    @Override
    public final int getTargetDownloadType() {
        return AdUtils.getSourceType(this);
    }

    @Override
    public final int getTargetDownloadLocalType() {
        return AdUtils.getStyleType(this);
    }

    @Override
    public final int getTargetType() {
        // Same source and default as the type checked in initButtonText.
        return adData != null ? adData.timeoutMillis : 1;
    }

    @Override
    public final String getProductFunctionUrl() {
        return null;
    }

    @Override
    public final String getProductIconUrl() {
        return adData != null && adData.adStyle != null ? adData.adStyle.iconUrl : null;
    }

    @Override
    public final String getTitle() {
        return adData != null && adData.adStyle != null ? adData.adStyle.title : null;
    }

    @Override
    public final String getDescription() {
        return adData != null && adData.adStyle != null ? adData.adStyle.description : null;
    }

    @Override
    public final String getProductPackageName() {
        return AdUtils.getTitle(this);
    }

    @Override
    public final String getProductDownloadUrl() {
        return adData != null && adData.adStyle != null ? adData.adStyle.downloadUrl : null;
    }

    @Override
    public final String getProductVersionName() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.versionName : null;
    }

    @Override
    public final String getProductPermissionUrl() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.permissionUrl : null;
    }

    @Override
    public final String getProductFunctionText() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.functionText : null;
    }

    @Override
    public final long getProductFileSize() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.fileSize : -1L;
    }

    @Override
    public final String getProductPermissionText() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.permissionText : null;
    }

    @Override
    public final String getProductName() {
        String result = adData != null && adData.extraInfo != null ? adData.extraInfo.name : null;
        if (TextUtils.isEmpty(result))
            result = adData != null && adData.adStyle != null ? adData.adStyle.productName : null;
        return result;
    }

    @Override
    public final int getProductVersionCode() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.versionCode : -1;
    }

    @Override
    public final String getProductDeveloper() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.developer : null;
    }

    @Override
    public final String getProductPrivacyText() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.privacyText : null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        return adData != null && adData.extraInfo != null ? adData.extraInfo.privacyUrl : null;
    }

    @Override
    public final String getWechatAppId() {
        return AdSdkManager.InstanceHolder.INSTANCE.getWechatAppId();
    }

    @Override
    public final String getWechatPath() {
        return adData != null ? adData.name : null;
    }

    @Override
    public final String getWechatSourceId() {
        return adData != null ? adData.userId : null;
    }

    @Override
    public final String getWechatExtData() {
        return adData != null ? adData.extra : null;
    }

    @Override
    public final int getCompleteType() {
        return adData != null ? adData.status : 0;
    }

    @Override
    public final String getImageUrl() {
        return AdUtils.getImageUrl(this);
    }

    @Override
    public final String getVideoUrl() {
        return AdUtils.getAssetValue(this);
    }

    @Override
    public final int getAdStyle() {
        return AdUtils.getIntOrDefault(this, 0);
    }

    @Override
    public final int getDownloadTaskId() {
        return downloadTaskId;
    }

    @Override
    public final int getDownloadProgress() {
        return downloadProgress;
    }

    @Override
    public final String getDownloadFilePath() {
        return downloadFilePath;
    }

    @Override
    public final boolean hasNotifyShowResult() {
        // True once a show, a show failure or a close has been recorded.
        return showStatus.get() != 0 || closeStatus.get() != 0;
    }

    @Override
    public final boolean isNeedRewardRetainType() {
        // True only while no reward has been given and the retainType of adStyle is 1.
        return rewardStatus.get() == 0 && (adData != null && adData.adStyle != null ? adData.adStyle.retainType : 0) == 1;
    }

    @Override
    public final boolean isCanSkipDeepLink() {
        final Context context = ContextUtil.getContext();
        // Skipping the deeplink is allowed without adData, when priority is not 1, or when the
        // package is installed.
        return adData == null || adData.priority != 1 || ResultChecker.isPackageInstalled(context, AdUtils.getTitle(this));
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final int getAdNativeStyle() {
        return adParams != null ? adParams.getNativeType() : -1;
    }

    @Override
    public final int getSlidePx() {
        return adData != null ? adData.nativeType : 0;
    }

    @Override
    public final List<AdViewHandler> getMotionList() {
        List<AdViewHandler> result = adData != null ? adData.adItems : null;
        // A copy is returned so callers cannot change the list held by adData; an empty list is
        // returned as null.
        return result != null && result.size() > 0 ? new ArrayList<>(result) : null;
    }

    @Override
    public final int getShowVerifyType() {
        return adData != null ? adData.pageIndex : 0;
    }

    @Override
    public final int getJumpType() {
        return adData != null ? adData.resultCode : 0;
    }

    @Override
    public final int getClickScope() {
        return adData != null && adData.adStyle != null ? adData.adStyle.clickScope : 0;
    }

    @Override
    public final int getMaterialRetainType() {
        return adData != null && adData.adStyle != null ? adData.adStyle.retainType : 0;
    }

    @Override
    public final String getDurationTipText() {
        // Example: duration 15000 and position 4200 give "10"; rewarded ads put that into
        // durationTip at "__time__" when a tip is set.
        String current = String.valueOf((videoDuration - videoPosition) / 1000);
        if (adType == 3) {
            final String tip = adData != null && adData.adStyle != null ? adData.adStyle.durationTip : null;
            if (!TextUtils.isEmpty(tip))
                current = tip.replace("__time__", current);
        }
        return current;
    }

    @Override
    public final String getRewardRemainText() {
        // Non-rewarded ads and an empty template both return null; otherwise "__time__" is
        // replaced by the remaining seconds.
        if (adType != 3)
            return null;
        String result = adData != null && adData.adStyle != null ? adData.adStyle.rewardRemainText : null;
        if (!TextUtils.isEmpty(result))
            return result.replace("__time__", String.valueOf((videoDuration - videoPosition) / 1000));
        return null;
    }

    @Override
    public final int getMaterialType() {
        return adData != null && adData.adStyle != null ? adData.adStyle.materialType : 1;
    }

    @Override
    public final YoMediaPlayer getMediaPlayer() {
        // The stored player is returned when set; otherwise each call creates a new player for the
        // video URL, which is not kept in the field.
        return mediaPlayer != null ? mediaPlayer : AdUtils.createMediaPlayer(getVideoUrl(), null);
    }

    /**
     * Public field that getMediaPlayer prefers whenever it is non-null.
     */
    public YoMediaPlayer mediaPlayer;  //视频广告的播放器类对象

}
