/*
 * Coordinates one ad load. load() gives the dispatcher a new parser and result callback, starts
 * the controller and arms a main-looper timeout; loadWithResponse() skips the request and passes a
 * ready parser straight to handleResponse(). handleResponse() checks the request id against the
 * first ad, builds splash, interstitial or reward units into the shared AdBatch and loads each
 * unit with the stored listener. The loaded and timedOut flags decide which path reports: a
 * response that arrives after the timeout is dropped, and a timeout that arrives after units start
 * loading is ignored. reset() removes dispatcher messages and references so that a later load
 * starts clean.
 */
package cj.mobile.jt.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.AbstractHandler;
import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.common.utils.HandlerBuilder;
import cj.mobile.jt.common.utils.MessageCallback;
import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdBatch;
import cj.mobile.jt.core.controller.AdController;
import cj.mobile.jt.core.controller.AdStats;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.interfaces.ApiExpressAdLoadListener;
import cj.mobile.jt.core.interstitial.api.InterstitialAdUnit;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponseParser;
import cj.mobile.jt.core.reward.api.RewardAdUnit;
import cj.mobile.jt.core.splash.api.SplashAdUnit;

import java.util.ArrayList;

/**
 * 广告加载协调器：持有 {@link AdMessageDispatcher} 与超时 handler，
 * 由 {@link #handleResponse} 把响应构造为广告单元并加载。
 *
 * <p>超时语义：超时消息到达后置 {@code timedOut}，
 * {@link #handleResponse} 中检查 {@link #timedOut} 并丢弃结果。
 */
public final class AdLoader implements MessageCallback {

    public final AdMessageDispatcher dispatcher;
    /**
     * Built on the main looper with this loader as its MessageCallback, so the delayed message 100
     * posted by startTimeout() reaches handleMessage().
     */
    public final AbstractHandler timeoutHandler;
    public final AdRequest request;
    public final AdBatch adBatch;
    public final AdStats reporter;
    public ApiExpressAdLoadListener listener;
    // 已完成标志：true 时不再处理超时消息
    public volatile boolean loaded;
    // 是否已超时：true 表示超时回调已触发
    public volatile boolean timedOut;

    public AdLoader(AdRequest request, AdStats reporter, AdBatch adBatch) {
        this.request = request;
        this.reporter = reporter;
        this.dispatcher = new AdMessageDispatcher(request.getContext(), reporter);
        this.timeoutHandler = new HandlerBuilder(Looper.getMainLooper(), this).build();
        this.adBatch = adBatch;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * 加载入口：登记监听，经 dispatcher 发起请求并启动超时计时。
     *
     * @param listener 加载结果回调
     */
    public void load(ApiExpressAdLoadListener listener) {
        this.listener = listener;
        // Both flags are cleared so that a loader reused after an earlier success or timeout can
        // report again.
        this.loaded = false;
        this.timedOut = false;
        if (dispatcher != null) {
            ResultCallback callback = new ResultCallback(this);
            JuTuiAdSlot slot = request.slot;
            // Set before controller.load() so that results coming back through the dispatcher can
            // reach this loader's listener and timeout state.
            dispatcher.resultCallback = callback;
            // A new parser per load becomes the identity that LoadSuccessHandler and onLoadFail
            // compare against, so results from an earlier load are dropped as stale.
            dispatcher.currentResult = new AdResponseParser(slot);
            AdStats stats = dispatcher.recorder;
            if (stats != null) {
                stats.timestamps.put("load_start", System.currentTimeMillis());
                AdLogger.info("开始加载广告");
            }
            AdController controller = dispatcher.loader;
            if (controller != null) {
                controller.load(dispatcher.currentResult);
            }
        }
        // If there is no slot, or fetchTime is 0 or less, no timeout is posted and the load waits
        // on the response alone.
        startTimeout();
    }

    /**
     * 用已取得的响应直接加载：登记监听，启动超时计时后处理响应。
     *
     * @param parser   已解析的响应
     * @param listener 加载结果回调
     */
    public void loadWithResponse(AdResponseParser parser, ApiExpressAdLoadListener listener) {
        this.listener = listener;
        this.loaded = false;
        this.timedOut = false;
        // The timer starts before handleResponse(), so an error path that calls cancelTimeout()
        // also stops it.
        startTimeout();
        handleResponse(parser);
    }

    /**
     * 超时消息回调（主线程）：置 timedOut、回调错误并上报超时。
     *
     * @param msg 来自超时 handler 的消息
     */
    @Override
    public void handleMessage(Message msg) {
        // Message 100 is the value startTimeout() posts. A response whose units start loading sets
        // loaded, so a timeout after it is not reported.
        if (msg.what == 100 && !loaded) {
            timedOut = true;
            AdLogger.info("has timeout! do not listen ad callback!");
            if (timeoutHandler != null) {
                // Also drops any other queued message on this handler, such as a second timeout
                // posted by a repeated load.
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            if (null != listener) {
                listener.onAdError(new AdError.Builder().fromAdErrorCode(AdErrorCode.TIMEOUT).build());
            }
            if (dispatcher != null) {
                AdLogger.info("report fetch time out " + (dispatcher.currentResult != null ? dispatcher.currentResult.requestId : ""));
                // Event 13 carries the current request id, or an empty string when there is no
                // current result.
                AdReporter.report(dispatcher.currentResult != null ? dispatcher.currentResult.requestId : "", 13);
            }
        }
    }

    /**
     * 解析响应为广告单元并触发加载。
     *
     * @param result 响应内容
     */
    public void handleResponse(AdResponseParser result) {
        if (timedOut) {
            // 已超时：静默丢弃，不再回调错误
            return;
        }
        if (null == result) {
            if (null != listener) {
                listener.onAdError(new AdError.Builder().fromAdErrorCode(AdErrorCode.PARSE_ERROR).build());
            }
            cancelTimeout();
            return;
        }
        ArrayList<AdData> ads = result.ads;
        if (null == ads || ads.isEmpty()) {
            if (null != listener) {
                listener.onAdError(new AdError.Builder().fromAdErrorCode(AdErrorCode.NO_FILL).build());
            }
            cancelTimeout();
        } else {
            // 首个广告用于请求 id 校验
            AdData data = ads.get(0);
            AdLogger.info("f: " + data.id + "; a: " + request.requestId);
            // requestId 非空时须与首个广告的 id 相同，否则判为请求错误
            if (!TextUtils.isEmpty(request.requestId) && !data.id.equals(request.requestId)) {
                if (null != listener) {
                    listener.onAdError(new AdError.Builder().fromAdErrorCode(AdErrorCode.S2S_REQUEST_ID_ERROR).build());
                }
                cancelTimeout();
                return;
            }
            // 按广告类型构造广告单元加入 adBatch
            if (adBatch != null) {
                // The batch list is reused: it is cleared when present and otherwise created with
                // the ad count as its capacity, so no units remain from an earlier response.
                ArrayList<AdUnit> units = adBatch.units;
                if (units == null) {
                    adBatch.units = new ArrayList<>(ads.size());
                } else {
                    units.clear();
                }
                for (int i = 0; i < ads.size(); i++) {
                    AdData response = ads.get(i);
                    AdUnit unit = null;
                    if (5 == response.info.type) {
                        // 开屏
                        unit = new SplashAdUnit(response, i, request.slot);
                    } else if (2 == response.info.type) {
                        // 插屏
                        unit = new InterstitialAdUnit(response, i, request.slot);
                    } else if (18 == response.info.type) {
                        // 激励视频
                        unit = new RewardAdUnit(response, i, request.slot);
                    } else {
                        // Unsupported types are skipped. Three ads, one of them an unknown type,
                        // give two units, and each unit keeps its index i from the full ad list.
                        AdLogger.warn("un support ad type " + response.info.type);
                    }
                    if (unit != null) {
                        // Units carry no listener of their own; the load listener is passed in
                        // through load() below.
                        unit.listener = null;
                        adBatch.units.add(unit);
                    }
                }
                // The first ad, the one checked against requestId, becomes the batch's data even
                // if its type was unsupported.
                adBatch.data = data;
                ApiExpressAdLoadListener listener = this.listener;
                ArrayList<AdUnit> tmpUnits = adBatch.units;
                if (reporter != null) {
                    reporter.timestamps.put("fetch_start", System.currentTimeMillis());
                    AdLogger.info("开始提取广告");
                }
                // NO_FILL here means no supported type; either way the timer is cancelled, and on
                // success loaded is set before the units load.
                if (null == tmpUnits || tmpUnits.isEmpty()) {
                    if (null != listener) {
                        listener.onAdError(new AdError.Builder().fromAdErrorCode(AdErrorCode.NO_FILL).build());
                    }
                    cancelTimeout();
                } else {
                    loaded = true;
                    cancelTimeout();
                    // Null entries are skipped, and every unit gets the same request and listener.
                    for (int i = 0; i < tmpUnits.size(); i++) {
                        if (null != tmpUnits.get(i))
                            tmpUnits.get(i).load(request, listener);
                    }
                }
            }
        }
    }

    /**
     * 移除超时 handler 中的全部消息。
     */
    public void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /** 启动超时倒计时（fetchTime 毫秒后向 timeoutHandler 投递超时消息）。 */
    private void startTimeout() {
        if (timeoutHandler != null && request.slot != null) {
            int fetchTime = request.slot.getFetchTime();
            if (fetchTime > 0) {
                // The delay is fetchTime milliseconds; for example, 3000 posts message 100 three
                // seconds after the load starts.
                timeoutHandler.sendEmptyMessageDelayed(100, fetchTime);
            }
        }
    }

    /**
     * 重置：清除 dispatcher 的残留消息、回调引用与当前结果，并复位状态标志。
     */
    public void reset() {
        if (dispatcher != null) {
            Handler h = dispatcher.handler;
            if (h != null) {
                h.removeCallbacksAndMessages(null);
            }
            // 清除回调引用：其持有 AdLoader 的强引用
            dispatcher.resultCallback = null;
            if (dispatcher.currentResult != null) {
                // The parser's ad list is emptied before the reference is dropped. With
                // currentResult null, a parser result still in flight fails the identity check in
                // LoadSuccessHandler and onLoadFail.
                dispatcher.currentResult.ads.clear();
            }
            dispatcher.currentResult = null;
        }
        cancelTimeout();
        // Clearing both flags lets the next load() or loadWithResponse() run both its timeout path
        // and its response path.
        loaded = false;
        timedOut = false;
    }
}
