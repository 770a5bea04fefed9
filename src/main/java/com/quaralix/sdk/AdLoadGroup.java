/*
 * Runs one tier of ad loading and reports a single outcome for it. load creates an AdSlot for each
 * usable AdSourceConfig and starts it with its own timeout, and also starts a tier-wide timeout.
 * Every slot outcome goes through one internal ListLoadCallback into checkLoadResult.
 * checkLoadResult forwards candidate lists, calls deliverCallback (which picks a winner through
 * chooseResult) while the tier is loading, and sends onEmpty once every slot has settled.
 * loadStatus, timeOut, callbacked, finished and selected are shared by slot callbacks and the
 * timeout task; configs must be set before load, which runs only once.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.quaralix.sdk.base.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A BiddingAdGroup subclass changes two things: chooseResult stops at the first unfinished slot
 * and waits for it, and the tier timeout reads adData.timestamp instead of adData.ts.
 */
public abstract class AdLoadGroup implements AdListenerMarker {
    // 广告加载器
    public AdLoader logger;
    // 加载分层序号
    public int index;
    // 分层标签
    public String tag;
    // 当前层加载超时标志位，超时后返回的广告通过 onPartial 回调
    public final AtomicBoolean timeOut = new AtomicBoolean(false);
    // 是否已回调标志位，每层只回调一次
    public final AtomicBoolean callbacked = new AtomicBoolean(false);
    // 加载是否结束标志位，如果所有广告加载已完成，则设置为true
    public final AtomicBoolean finished = new AtomicBoolean(false);
    // 广告配置列表
    public ArrayList<AdSourceConfig> configs = null;
    // 广告加载器列表
    public CopyOnWriteArrayList<AdSlot> loaders = null;
    // 广告的最终选择结果
    public AdSlot selected = null;
    // 当前加载状态
    // 0 初始化
    // 1 正在加载中
    // 2 加载失败
    // 3 加载成功
    public final AtomicInteger loadStatus = new AtomicInteger(0);
    public AdListenerMarker listener;

    /**
     * Delivers the tier's final result at most once. It refreshes selected through chooseResult
     * and calls back only when isReady holds, so a call made while slots are pending and none has
     * won does nothing.
     */
    public final void deliverCallback(ListLoadCallback callback, boolean isOutTime) {
        // 此处只会进行一次回调
        if (this.callbacked.get() || null == callback) return;

        // 选取加载结果
        chooseResult(isOutTime, false);
        // 确定加载是否可回调
        if (isReady()) {
            // The flag is set before the callback runs, so any re-entry from inside onResult or
            // onFailure returns at the first check.
            callbacked.set(true);
            if(null != this.selected) {
                AdLogger.logLoadStatus(this.logger, null, this.selected, new Object[]{"(", tag, "-", index, ")", "回调成功："});

                callback.onResult(Collections.singletonList(this.selected));
            }
            else {
                AdLogger.logLoadStatus(this.logger, null, null, new Object[]{"(", tag, "-", index, ")", "回调失败："});

                callback.onFailure(10836, "广告组未加载到广告");
            }
        }
    }

    public final AdSlot selectResult(boolean isOutTime, boolean isFinish) {
        if(null != this.selected) return this.selected;

        return this.chooseResult(isOutTime, isFinish);
    }

    /**
     * Finds the best finished slot (first) and the best unfinished slot (second) by getScore. A
     * finished slot is selected, with loadStatus set to 3, when nothing is unfinished, or in a
     * non-bidding group when it scores at least as high as second. Returns null with status 2 when
     * loaders is empty or neither kind exists.
     */
    public final AdSlot chooseResult(boolean isOutTime, boolean isFinish) {
        Pair<AdSlot, AdSlot> chooseLoaders = null;
        boolean isBidding = this instanceof BiddingAdGroup;
        if (null != this.loaders && !this.loaders.isEmpty()) {
            // 加载完成的最高分
            AdSlot completeBid = null;
            // 未加载完成且最高分
            AdSlot unCompleteBid = null;
            // 竞价组，遇到第一个未加载完成的广告即停止；非竞价组，选取score最高的
            for (AdSlot slot : this.loaders) {
                if(null == slot) continue;
                if (slot.isLoaded()) {
                    // 广告加载完成，选取分数最高
                    if (slot.isRequesting()) {
                        if (null == completeBid || slot.getScore() > completeBid.getScore()) {
                            completeBid = slot;
                        }
                    }
                } else {
                    if (null == unCompleteBid || slot.getScore() > unCompleteBid.getScore()) {
                        unCompleteBid = slot;
                    }
                    // In a bidding group the scan stops at the first unfinished slot in list
                    // order. For scores [8 loaded, 5 pending, 9 loaded], first is 8 and second is
                    // 5, and the 9 is never seen.
                    if (isBidding) break;
                }
            }

            chooseLoaders = new Pair<>(completeBid, unCompleteBid);
        }

        if (null != chooseLoaders) {
            AdSlot first = chooseLoaders.first, second = chooseLoaders.second;
            AdLogger.logLoadStatus(this.logger, second, first, new Object[]{"(", this.tag, "-", this.index, ")加载结果检查: isForce=", isOutTime, ", "});
            // 确定有可加载广告
            if (null != first || null != second) {
                do {
                    // 如果加载完成的不低于未完成的（广告组直接回调）
                    // 竞价广告组，只有不存在未完成的广告时才直接选取
                    if (null != first) {
                        // Example: in a non-bidding group, first scoring 7 beats second scoring 6
                        // and is selected; in a bidding group any pending second blocks the
                        // choice.
                        if (null == second || (!isBidding && first.getScore() >= second.getScore())) {
                            loadStatus.set(3);
                            this.selected = first;
                            return first;
                        }
                    }
                    // 广告超时，选取已加载完成中分数最高的广告进行回调
                    if (isOutTime) {
                        // On timeout the best finished slot is stored even when it is null, and
                        // loadStatus is left unchanged.
                        selected = first;
                    }
                    // 返回已完成与未完成中分数较高的广告
                    if (isFinish) {
                        if (null == first) return second;
                        if (null != second) {
                            return first.getScore() >= second.getScore() ? first : second;
                        }
                    }
                } while (false);
                return this.selected;
            }
        }

        loadStatus.set(2);
        return null;
    }

    /**
     * Handles each slot outcome, where type is 1 for a result, 2 for a failure and 3 for a partial
     * list. It forwards data, tries the final callback while loading, then checks whether every
     * slot has settled.
     */
    public static void checkLoadResult(final AdLoadGroup group, int type, ListLoadCallback callback, List<AdCandidate> datas) {
        AdLogger.logLoad(
                group.logger, new Object[]{"(", group.tag, "-", group.index, ")", "加载结果检查开始", type, "：isTimeOut=", group.timeOut.get(), ", loadStatus=", group.loadStatus.get()
                , StringBuilders.newStringBuilder(", isCallback=").append(group.callbacked.get()).toString(), ", isFinish=", group.finished.get()});

        // Failures pass null data, so only results and partials are forwarded; after the tier
        // timeout they arrive through onPartial instead of onLoaded.
        if(null != callback && null != datas) {
            if (group.timeOut.get()) {
                callback.onPartial(datas);
            }
            else {
                callback.onLoaded(datas);
            }
        }

        if (group.loadStatus.get() == 1) group.deliverCallback(callback, false);

        if (!group.finished.get()) {
            boolean isFinish = true;
            do {
                int status = group.loadStatus.get();
                if (status == 3 || status == 2) {
                    break;
                }
                if(null == group.loaders || group.loaders.isEmpty()) {
                    //异常情况，应该不会到该分支
                    break;
                }
                // 标记是否存在仍在请求中的广告
                boolean hasRequesting = false;
                for (AdSlot loader : group.loaders) {
                    if(null == loader) continue;
                    // A slot that is neither requesting nor ready is still loading, and one such
                    // slot keeps the tier unfinished.
                    if (!loader.isRequesting() && !loader.isReady()) {
                        AdLogger.logLoadStatus(group.logger, loader, null, new Object[]{"(", group.tag, "-", group.index, ")加载结果检查: 正在加载中.."});
                        // 说明广告还没有加载完成，继续等待
                        isFinish = false;
                        break;
                    }
                    if (!hasRequesting) {
                        hasRequesting = loader.isRequesting();
                    }
                }
            } while (false);

            group.finished.set(isFinish);

            AdLogger.logLoad(group.logger, new Object[]{"(", group.tag, "-", group.index, ")", "加载结束检查：是否结束=", isFinish});
            // finished is checked before this block, so once it is true, later calls skip the scan
            // and send no further onEmpty.
            if (isFinish && null != callback) callback.onEmpty();
        }
    }

    /**
     * True once a slot is selected, the tier has timed out, or loadStatus is terminal (2 or 3); a
     * timed-out tier is ready even with no selection.
     */
    public final boolean isReady() {
        if (null != this.selected || timeOut.get()) return true;
        int status = loadStatus.get();
        return status == 3 || status == 2;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * configs is not set here and must be filled before load, which otherwise fails and sets
     * status 2.
     */
    public AdLoadGroup(AdLoader logger, int index, String tag) {
        this.logger = logger;
        this.index = index;
        this.tag = tag;
    }

    public final void load(final Context context, final ListLoadCallback callback) {
        if (this.loadStatus.get() != 0) {
            if (null != callback) callback.onFailure(10828, "广告组重复加载");
        } else if (null == this.configs || this.configs.isEmpty()) {
            this.loadStatus.set(2);
            if (null != callback) callback.onFailure(10829, "广告配置异常");
        } else {
            AdLogger.logLoad(this.logger, new Object[]{"(", this.tag, "-", this.index, ")", "开始加载..."});
            this.loadStatus.set(1);

            // 增加一个超时的监控
            ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (AdLoadGroup.this.loadStatus.get() == 1) {
                        AdLogger.logLoad(logger, new Object[]{"(", tag, "-", index, ")", "当前层超时"});
                        timeOut.set(true);
                        AdLoadGroup.this.deliverCallback(callback, true);
                    }
                }
            }, (this instanceof BiddingAdGroup ? this.logger.adData.timestamp : this.logger.adData.ts));

            ListLoadCallback backCallback = new ListLoadCallback() {
                @Override
                public void onResult(List<AdCandidate> slots) {
                    checkLoadResult(AdLoadGroup.this, 1, callback, slots);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    checkLoadResult(AdLoadGroup.this, 2, callback, null);
                }

                @Override
                public void onPartial(List<AdCandidate> slots) {
                    checkLoadResult(AdLoadGroup.this, 3, callback, slots);
                }
            };
            // 初始化参数
            this.loaders = new CopyOnWriteArrayList<>();
            for (AdSourceConfig config : this.configs) {
                if (null == config || TextUtils.isEmpty(config.adId)) continue;
                AdSlot slot = new AdSlot(this.logger, config);
                if (null == this.loaders) this.loaders = new CopyOnWriteArrayList<>();
                this.loaders.add(slot);
                // 开始加载
                if (null == slot.adPlatform || null == slot.adConfig) {
                    slot.onLoadFail(backCallback, 10831, "广告配置异常");
                } else {
                    // price takes weight, and bidPrice is weight times ratio: weight 100 and ratio
                    // 0.8 give price 100 and bidPrice 80.
                    slot.bidPrice = (slot.price = slot.adConfig.weight) * slot.adConfig.ratio;

                    switch (slot.loadState.get()) {
                        case 0:
                            AdLogger.logLoadResult(slot.adPlatform, slot.adConfig, slot, new Object[]{"广告加载开始..."});
                            Logger.logDebug(null, new Object[]{"广告平台[", slot.adConfig.platformId, "]开始加载adId=", slot.adConfig.adId});
                            ThreadUtils.runInGlobalWorkThreadDelay(new AdLoadTimeoutTask(slot, backCallback), slot.adConfig.timeoutMillis);
                            slot.loadState.set(1);
                            long platformId = slot.adConfig.platformId;
                            AdPlatformRegistry registry = AdPlatformRegistry.SingletonHolder.INSTANCE;
                            // If the platform SDK is not ready, the slot, callback and context are
                            // handed to registry.init with SdkInitCallback2 instead of loading
                            // directly.
                            if (registry.isReady(platformId)) {
                                slot.load(context, backCallback);
                            } else {
                                registry.init(platformId, context, new SdkInitCallback2(slot, backCallback, context));
                            }
                            break;
                        // A slot already in state 3 is reported as a result straight away; any
                        // other state counts as a repeated load.
                        case 3:
                            backCallback.onResult(Collections.<AdCandidate>singletonList(slot));
                            break;
                        default:
                            backCallback.onFailure(10830, "广告重复加载");
                            break;
                    }
                }
            }
        }
    }
}
