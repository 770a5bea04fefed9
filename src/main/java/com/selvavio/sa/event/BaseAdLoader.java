/*
 * Drives one ad slot through a parallel bid among SDK adapters and reports each stage to
 * statistics and to the external listener. The constructor loads the slot's supplier list from
 * SdkConfig and empties the adapter map, which initAdapter fills by platform name. load and
 * startLoad make a fresh request id, call the subclass's requestSuppliers, then post
 * SupplierEnsureListener to the main thread, which sorts the suppliers and calls runOrderedLoad.
 * That gives every matching adapter one shared BidResultCollector whose callback is selectWinner;
 * selectWinner records winnerId, selectedAdapter and result and notifies winners and losers. show
 * then displays the winner, and reportResult sends the final outcome and clears the selection.
 */
package com.selvavio.sa.event;

import android.app.Activity;
import android.text.TextUtils;

import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.base.AdCoreAction;
import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.base.SABaseADListener;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.bid.BidResult;
import com.selvavio.sa.collector.BidResultCollector;
import com.selvavio.sa.ad.wrapper.SdkConfig;
import com.selvavio.sa.loader.LoaderFactory;
import com.selvavio.sa.logging.SALog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * 广告装载基类
 */
public abstract class BaseAdLoader  implements AdCoreAction, BaseEvent {
    /**
     * Log prefix holding the runtime subclass's simple name in brackets, used by runOrderedLoad
     * and SupplierEnsureListener.
     */
    public final String tag = "[" + this.getClass().getSimpleName() + "] ";
    /**
     * Soft reference to the host activity. setActivity replaces it and pushes the new activity to
     * the adapters, and SupplierEnsureListener treats a cleared reference as a destroyed activity.
     */
    public SoftReference<Activity> activityRef;
    public String slotId = "";//广告位ID
    public SABaseADListener listener;//与外部交互结果
    public String requestId = "";
    public StarsAdError error;
    /**
     * Set by startLoad; load, failure and fallback exposure durations are measured from it.
     */
    public long loadStartTime;
    /**
     * Set by show just before the adapter is shown; aDidFailed measures show failures from it.
     */
    public long showStartTime;
    // 广告集合
    public ArrayList<BidItem> suppliers;
    // 渠道名称 -> 适配器
    public HashMap<String, AbstractAdLoader> adapters = new HashMap<>();
    /**
     * First supplier after SupplierEnsureListener sorts the list; runOrderedLoad does nothing
     * while it is null.
     */
    public BidItem topSupplier;
    /**
     * Last non-null supplier passed to updateSupplier, returned by getSupplierInf.
     */
    public BidItem activeSupplier;

    /**
     * Not reset by load; each bid round sets it afresh in selectWinner. show() relies on it being
     * non-empty.
     */
    public String winnerId = "";

    /**
     * Winning bid of the last round; load resets it to 0, and the load and show success statistics
     * report it.
     */
    public int winnerScore = 0;

    // 供应商组
    public BidResult supplierGroup;

    /**
     * Set by selectWinner only when a real bid wins, and cleared by clearSelection. reportResult
     * and reportBidResult do nothing while it is null.
     */
    public AbstractAdLoader selectedAdapter;//中标的适配器

    public AdType adSlot;
    /**
     * Winning AdResult kept for the later reportResult, which rewrites it on failure.
     */
    public AdResult result;

    /**
     * 更新当前广告信息
     *
     * @param invoker     调用处
     * @param todoSupplier 新的广告信息
     */
    public void updateSupplier(String invoker, BidItem todoSupplier) {
        // A null supplier leaves the previous activeSupplier in place.
        if (todoSupplier != null) {
            try {
                activeSupplier = todoSupplier;
                new StringBuilder().append(", sdkSupplier = ").append(todoSupplier);
            } catch (Throwable e) {
                SALog.e(e, "updateSupplier:");
            }
        }
    }

    /**
     * 中标通知
     *
     * @param winnerId 中标id
     */
    public void onWinnerChosen(String winnerId) {

    }

    public void initAdapter(String platform, Object cfg) {
        try {
            // The loader receives adSlot and activityRef as they are at call time. A null loader
            // or an exception leaves the map unchanged, and a second call for the same platform
            // replaces the earlier loader.
            AbstractAdLoader temp = LoaderFactory.createLoader(platform, adSlot, activityRef, cfg);
            if (temp != null && adapters != null) {
                adapters.put(platform, temp);
            }
        } catch (Throwable e) {
            SALog.e(e, "init");
        }
    }

    /**
     * 上报竞价结果（无论中标与否）
     *
     * @param isWinner 是否中标
     * @param price 出价
     */
    public void reportBidResult(boolean isWinner, int price) {
        try {
            // Both a selected adapter and a stored result are required, so after clearSelection
            // this does nothing. A slot id that Long.parseLong rejects lands in the catch, and
            // nothing is sent.
            if (this.selectedAdapter == null) {
                return;
            }
            if (this.result != null) {
                if (isWinner) {
                    StatisticsImpl.getInstance().sendBuriedData("bidding_success",
                            new BuriedDataBuilder().setSdkBiddingSuccess(Long.parseLong(selectedAdapter.slotId), requestId, selectedAdapter.bidItem.description, price));
                } else {
                    // a0 不上报竞价失败
                    if (selectedAdapter.bidItem.description.equals("a0")) {
                        return;
                    }
                    StatisticsImpl.getInstance().sendBuriedData("bidding_fail",
                            new BuriedDataBuilder().setSdkBiddingFail(Long.parseLong(selectedAdapter.slotId), requestId, selectedAdapter.bidItem.description, price, ""));
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * 处理竞价结果
     *
     * @param bidResults 所有竞价结果 Map<渠道名称, 出价>
     * @param slotId     广告位ID
     * @param requestId  请求ID
     */
    public final void selectWinner(Map<String, Integer> bidResults, String slotId, String requestId) {
        // A null map ends the round at once and leaves winnerId from the previous round.
        if (bidResults == null) {
            return;
        }
        try {
            String secWinnerId = "";
            // -999 marks that no bid has been seen yet, while a bid of -1 means the supplier
            // returned no ad.
            int winnerBidVal = -999;//有效最高价
            int secWinnerBidVal = -999;//有效次之价
            winnerId = "";
            // 分析竞价结果
            for (Map.Entry<String, Integer> entry : bidResults.entrySet()) {
                Objects.toString(entry.getValue());
                // A null bid value throws on unboxing here; the outer catch logs it, and the round
                // ends without notifying any adapter.
                int currentBid = entry.getValue();
                // Worked example: bids a=300, b=500, c=200 in iteration order first make a the
                // winner at 300. b then becomes the winner with a second at 300, and c changes
                // nothing, so the round ends with b at 500 and a at 300. An equal bid replaces
                // neither, so a tie keeps the entry met first in the map's iteration order.
                if (currentBid > winnerBidVal) {
                    // The displaced best becomes the runner-up; a bid below the current best but
                    // above the runner-up is tracked as second in the branch below.
                    secWinnerId = winnerId;
                    // This writes the field winnerId, which is cleared before the loop.
                    winnerId = entry.getKey();
                    secWinnerBidVal = winnerBidVal;
                    winnerBidVal = currentBid;
                } else if (currentBid > secWinnerBidVal) {
                    secWinnerId = entry.getKey();
                    secWinnerBidVal = currentBid;
                }
            }
            // An empty map, or a winning key with no adapter, finds nothing here. Then only the
            // adapter keyed "a0" gets a 9998 error, no loser is notified, and selectedAdapter and
            // result stay as startLoad cleared them.
            AbstractAdLoader winAdapter = adapters.get(winnerId);
            if (winAdapter == null) {
                winAdapter = adapters.get("a0");
                if(winAdapter == null){
                    return;
                }
                winAdapter.notifyError(new StarsAdError("9998", "SDK请求超时"));
                return;
            }
            // A best bid of -1 means no supplier bid above the no-fill value. The winning key gets
            // a 9999 error and a loss report on a local result with both ids "other".
            // selectedAdapter, the result field and winnerScore are not set here, but winnerId
            // stays set.
            if (winnerBidVal == -1) {
                //无广告填充
                winAdapter.notifyError(new StarsAdError("9999", "SDK无广告返回"));
                AdResult result = new AdResult();
                result.score = 0;
                result.secondScore = 0;
                result.winnerId = "other";
                result.secondWinnerId = "other";
                result.lossFlag = 1;
                winAdapter.reportResult(false, result);
            } else {
                winnerScore = winnerBidVal;
                selectedAdapter = winAdapter;
                result = new AdResult();
                result.winnerId = winnerId;
                result.score = winnerBidVal;
                // Without a usable runner-up, the winner's own bid stands as second price: a
                // single bid a=400 gives score 400, secondScore 400, and both ids a.
                if (secWinnerBidVal != -999 && secWinnerBidVal != -1) {
                    result.secondScore = secWinnerBidVal;
                    result.secondWinnerId = secWinnerId;
                } else {
                    result.secondScore = winnerBidVal;
                    result.secondWinnerId = winnerId;
                }
                // Notify win ad supplier
                onWinnerChosen(result.winnerId);
                try {
                    // Sequence 1 marks the winner as loaded, which show requires. If posting
                    // SucceedListener throws, the winner gets a 9902 error instead.
                    winAdapter.bidItem.sequence = 1;
                    AdSdkHelper.runOnMainThread(new SucceedListener(winAdapter));
                } catch (Throwable e) {
                    SALog.e(e);
                    winAdapter.notifyError(StarsAdError.parseErr("9902"));
                }
            }
            // Every other bidder with an adapter gets its own loss report. It carries the winning
            // score (0 when no bid was seen), the runner-up (the winner itself when none was
            // recorded) and lossFlag 1 when that bidder bid -1. The winning key is skipped because
            // it was already notified above.
            for (Map.Entry<String, Integer> entry : bidResults.entrySet()) {
                if (TextUtils.equals(this.winnerId, entry.getKey())) {
                    continue;
                }
                AbstractAdLoader adapter = adapters.get(entry.getKey());
                if (adapter == null) {
                    continue;
                }
                // Ad result
                AdResult result = new AdResult();
                if (winnerBidVal == -999) {
                    result.score = 0;
                } else {
                    result.score = winnerBidVal;
                }
                if (secWinnerBidVal == -999) {
                    result.secondScore = 0;
                    result.secondWinnerId = winnerId;
                } else {
                    result.secondScore = secWinnerBidVal;
                    result.secondWinnerId = secWinnerId;
                }
                // Loss ad supplier
                result.winnerId = winnerId;

                if (entry.getValue() == -1) {
                    result.lossFlag = 1;
                } else {
                    result.lossFlag = 0;
                }
                // 上报竞价结果
                adapter.reportResult(false, result);
            }
        } catch (Exception e) {
            SALog.e(e, "onReceiveResult");
        }
    }

    /**
     * 上报竞价结果
     *
     * @param isSuccess 是否成功
     * @param price     价格
     */
    public synchronized void reportResult(boolean isSuccess, int price) {
        try {
            if (selectedAdapter == null || result == null) {
                return;
            }
            if (isSuccess) {
                // 成功，直接将原始result上报
                selectedAdapter.reportResult(true, result);
            } else {
                // 失败，需要修改result中的score
                result.score = price;
                result.secondScore = price;
                result.winnerId = "other";
                result.secondWinnerId = "other";
                selectedAdapter.reportResult(false, result);
            }
            reportBidResult(isSuccess, price);
            // 成功或失败后清理选定的适配器
            clearSelection();
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Requires SdkConfig.slotConfigs to be filled; an unknown slot is logged and the method
     * returns, leaving supplierGroup and suppliers unchanged. Only the first round's items become
     * suppliers. A group with no rounds throws inside the try after supplierGroup is already set.
     */
    public final void loadSuppliers(String slotId) {
        try {
            if (SdkConfig.slotConfigs == null || SdkConfig.slotConfigs.isEmpty()) {
                SALog.e("未初始化SDK，请检查后重试:" + slotId);
                return;
            }
            List cfgList = SdkConfig.slotConfigs.get(slotId);
            //可能配置文件中没匹配到广告位信息
            if (cfgList == null) {
                SALog.e("广告位ID错误,请检查后重试,当前广告位ID:" + slotId);
                return;
            }

            supplierGroup = BidResult.buildResult(cfgList, slotId);
            suppliers = supplierGroup.rounds.get(0).items;
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
    /**
     * A null activity is ignored, and the same activity changes nothing. Otherwise the loader's
     * reference is replaced, and every adapter whose activity differs gets a new soft reference to
     * it.
     */
    public void setActivity(Activity activity) {
        if (activity != null) {
            try {
                Activity activityRefObj = null;
                try {
                    if (this.activityRef != null) {
                        activityRefObj = activityRef.get();
                    }
                } catch (Throwable e) {
                    SALog.e(e);
                }
                if (activity != activityRefObj) {
                    activityRef = new SoftReference<>(activity);
                    if (this.adapters != null) {
                        for (AbstractAdLoader adLoader : this.adapters.values()) {
                            if (adLoader != null) {
                                if (activity != adLoader.getActivity()) {
                                    adLoader.activityRef = new SoftReference<>(activity);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }
    }

    /**
     * Loads suppliers before resetAdapters empties the adapter map. Any exception is only logged,
     * so a loader can be built with suppliers still null.
     */
    public BaseAdLoader(Activity activity, String slotId) {
        try {
            activityRef = new SoftReference<>(activity);
            this.slotId = slotId;
            loadSuppliers(slotId);
            resetAdapters();
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
    @Override
    public void aDidClicked(BidItem sdkSupplier) {
        updateSupplier("aDidClicked", sdkSupplier);
        // An empty slotId is reported as 0.
        StatisticsImpl.getInstance().sendBuriedData("sdk_click",
                new BuriedDataBuilder().setSdkClick(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx", -1));
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void aDidExposure(BidItem supplier, String requestId, long showStartTime) {
        try {
            updateSupplier("aDidExposure", supplier);
            long duration; // Duration time from show start to show end
            // A non-positive showStartTime argument, which shadows the field, falls back to time
            // since loadStartTime, clamped at 0. Loading at 1000 ms and exposure at 4000 ms gives
            // 3000.
            if (showStartTime <= 0) {
            	duration = System.currentTimeMillis() - loadStartTime;
                if (duration < 0)
                    duration = 0;
            } else
                duration = System.currentTimeMillis() - showStartTime;

            StatisticsImpl.getInstance().sendBuriedData("sdk_show_success",
                    new BuriedDataBuilder().setSdkShow(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx").setSdkShowSuccess(winnerScore, duration));
            if (listener != null) {
                listener.onAdExposure();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
    @Override
    public void aDidFailed(StarsAdError error, BidItem supplier) {
        try {
            this.error = error;
            updateSupplier("aDidFailed", supplier);
            // Statistics
            long duration;
            // Code 9915 counts as a show failure timed from showStartTime; any other code is a
            // load failure timed from loadStartTime. Either way, notifyTotalFailure then passes
            // the error stored above to the listener. A null error throws on getCode, which is
            // logged and leaves the listener uncalled.
            if (error.getCode().equals("9915")) {
                duration = System.currentTimeMillis() - showStartTime;
                StatisticsImpl.getInstance().sendBuriedData("sdk_show_fail",
                        new BuriedDataBuilder().setSdkShow(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx").setSdkShowFail(duration, error.getCode(), error.getMsg()));
            } else {
                duration = System.currentTimeMillis() - loadStartTime;
                StatisticsImpl.getInstance().sendBuriedData("sdk_load_fail",
                        new BuriedDataBuilder().setSdkLoad(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx").setSdkLoadFail(duration, error.getCode(), error.getMsg()));
            }
            notifyTotalFailure();
        } catch (Throwable e) {
            SALog.e(e,"aDidFailed:");
        }
    }
    @Override
    public void aDidSucceed(BidItem supplier) {
        try {
            updateSupplier("aDidSucceed", supplier);
            // Statistics
            long duration = System.currentTimeMillis() - loadStartTime;
            StatisticsImpl.getInstance().sendBuriedData("sdk_load_success",
                    new BuriedDataBuilder().setSdkLoad(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx").setSdkLoadSuccess(winnerScore, duration));
            if (listener != null) {
                listener.onAdSucceed();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void destroy() {
        try {
            // Clears the selection first, so later reportResult calls do nothing. Each adapter is
            // flagged destroyed before release, and one failing release does not stop the rest.
            // The map keeps its entries, so show later finds the adapter flagged destroyed and
            // refuses to show it.
            clearSelection();
            if (adapters != null && !adapters.isEmpty()) {
                for (String key : adapters.keySet()) {
                    AbstractAdLoader sdkAdapter = adapters.get(key);
                    if (sdkAdapter == null) {
                        continue;
                    }
                    try {
                        sdkAdapter.destroyed = true;
                        sdkAdapter.release();
                    } catch(Throwable e) {
                        SALog.e(e);
                    }
                }
            }
        } catch (Throwable e) {
            SALog.e(e,"destroy");
        }
    }

    @Override
    public BidItem getSupplierInf() {
        return activeSupplier;
    }

    /**
     * 销毁其它广告供应商
     *
     * @param minPrioritySupplier 最小优先级
     *                            优先级不低于该供应商的，不销毁
     */
    public void destroyOtherAdapters(BidItem minPrioritySupplier) {
        try {
            if (adapters == null || adapters.isEmpty() || minPrioritySupplier == null) {
                return;
            }
            // The adapter keyed by the given supplier's description is kept. Others are released
            // only when their bidItem priority is numerically lower: with a minimum of 3,
            // priorities 1 and 2 are released while 3 and 5 stay. Adapters without a bidItem stay.
            for (String key : adapters.keySet()) {
                if (TextUtils.equals(minPrioritySupplier.description, key)) {
                    // Current sdkSupplier, skip
                    continue;
                }
                AbstractAdLoader sdkAdapter = adapters.get(key);
                if (sdkAdapter == null) {
                    continue;
                }
                if (sdkAdapter.bidItem != null && sdkAdapter.bidItem.priority < minPrioritySupplier.priority) {
                    try {
                        sdkAdapter.destroyed = true;
                        sdkAdapter.release();
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }
            }
        } catch (Throwable e) {
            SALog.e(e, "destroyOtherSupplier");
        }
    }

    /**
     * Subclass step that startLoad calls after sending the load statistic and before checking
     * supplierGroup.
     */
    public abstract void requestSuppliers();

    /**
     * 清理选定的适配器和结果
     */
    public final void clearSelection() {
        selectedAdapter = null;
        result = null;
    }

    /**
     * 重置广告适配器
     */
    public void resetAdapters() {
        try {
            // Recreates the map if it is null and otherwise empties it in place, so any holder of
            // the same map sees the change.
            if (adapters == null) {
                adapters = new HashMap<>();
            } else {
                adapters.clear();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
    public void notifyTotalFailure() {
        try {
            // Passes whatever error is stored, which may be null or left over from an earlier
            // failure.
            if (listener != null) {
                listener.onAdFailed(error);
            }
            SALog.w(error,"onTotalFailed:");
        }catch(Throwable e){
            SALog.e(e,"onTotalFailed:");
        }
    }

    @Override
    public void load() {
        // Only winnerScore is reset here; startLoad resets the selection, request id and start
        // time.
        winnerScore = 0;
        startLoad();
    }
    public final void runOrderedLoad(){
        // Needs suppliers and a top supplier set by SupplierEnsureListener. Suppliers with no
        // adapter under their description are left out, and the collector is sized to the count
        // that remains.
        if (suppliers == null || suppliers.isEmpty() || topSupplier == null) {
            return;
        }

        try {
            ArrayList<BidItem> validSuppliers = new ArrayList<>();
            for (int i = 0; i < suppliers.size(); i++) {
                AbstractAdLoader adapter = adapters.get(suppliers.get(i).description);
                // 存在适配器才进行广告访问
                if (adapter != null) {
                    validSuppliers.add(suppliers.get(i));
                }
            }
            if (!validSuppliers.isEmpty()) {
                // 建立竞价结果收集器
                BidResultCollector collector = new BidResultCollector(validSuppliers.size(), this::selectWinner);
                // 同时向所有可用ADN发起竞价请求
                collector.startTimeout();
                for (BidItem temp : validSuppliers) {
                    AbstractAdLoader adapter = adapters.get(temp.description);
                    if (adapter == null) {
                        continue;
                    }
                    try {
                        // Each adapter gets its bid item, the round's request id and slot id, and
                        // the shared collector before load, and that collector was built with
                        // selectWinner as its callback.
                        adapter.bidItem = temp;
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                    adapter.requestId = requestId;
                    adapter.slotId = slotId;
                    adapter.resultCollector = collector;
                    adapter.load();
                }
            } else {
                // 找不到支持的广告
                SALog.w(tag + "支持广告为空");
                // 提示广告请求失败
                if (error == null) {
                    error = StarsAdError.parseErr("9905");
                    SALog.w(error, "None slot support, callback failed");
                }
                notifyTotalFailure();
            }
        } catch (Throwable e) {
            SALog.e(e,"runOrderSuppliers:");
        }
    }
    public void startLoad() {
        try {
            // Drops any selection from the previous round, so its result can no longer be
            // reported.
            clearSelection();
            // Gen request ID
            String tempRequestId = "";
            try {
                // A random UUID with its dashes removed, giving 32 hex characters. If generation
                // fails, the request id stays empty.
                tempRequestId = String.valueOf(UUID.randomUUID()).replace("-", "");
            } catch (Throwable e) {
                SALog.e(e);
            }
            requestId = tempRequestId;
            // Invoke and save start load time
            loadStartTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("sdk_load",
                    new BuriedDataBuilder().setSdkLoad(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx"));

            //拉取广告供应商
            requestSuppliers();
            // supplierGroup comes from loadSuppliers in the constructor unless requestSuppliers
            // replaced it. Without it the load fails with 9907 when the SDK is initialized and
            // 9900 otherwise, unless an error is already stored.
            if (supplierGroup == null) {
                //无有效广告供应商数据，请求失败，直接回调失败结果
                if (error == null) {
                    error = StarsAdError.parseErr(SdkConfig.initialized ? "9907" : "9900");
                }
                notifyTotalFailure();
            } else {
                // Sorting the suppliers and starting the bid continue on the main thread through
                // SupplierEnsureListener.
                AdSdkHelper.runOnMainThread(new SupplierEnsureListener(this));
            }
        } catch (Throwable e) {
            SALog.e(e,"startLoad:");
        }
    }

    @Override
    public void show() {
        try {
            // Showing requires, in order, a winnerId from selectWinner, a non-empty adapter map,
            // an adapter under winnerId, that adapter not destroyed, and its bidItem at sequence
            // 1. An adapter with a null bidItem passes the last check.
            if (TextUtils.isEmpty(winnerId)) {
                SALog.w("广告暂未加载完成,请稍后再试:" + winnerId);
                return;
            }
            //没有可用adapter
            if (adapters == null || adapters.isEmpty()) {
                SALog.w("无可用广告");
                return;
            }
            // Show
            AbstractAdLoader adapter = adapters.get(winnerId);
            if (adapter == null) {
                SALog.w("未找到当前广告，id：" + winnerId);
                return;
            }
            if (adapter.destroyed) {
                SALog.w("广告已销毁，无法展示，请重新初始化");
                return;
            }
            if (adapter.bidItem != null && adapter.bidItem.sequence != 1) {
                SALog.w("广告尚未加载成功或已加载失败，无法展示");
                return;
            }
            // Save start show time
            showStartTime = System.currentTimeMillis();
            // Statistics
            StatisticsImpl.getInstance().sendBuriedData("sdk_show",
            new BuriedDataBuilder().setSdkShow(TextUtils.isEmpty(slotId) ? 0 : Long.parseLong(slotId), requestId, "cx"));
            // showStartTime was recorded before this call, so show-failure durations start here.
            adapter.show();
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}
