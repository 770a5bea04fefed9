/*
 * Runs one native express ad load across many ad SDKs and hands the app a single winning view.
 * loadAd reads a cached or fetched placement config, and handleResponse splits it into a normal
 * list (data) and a bid list (bid) that two worker-thread tasks walk in batches. Each SDK load is
 * started on the main thread by one of the loadX methods. Results come back through normalCallback
 * or bidCallback, which track in-flight counts and keep the best and runner-up prices;
 * adListener.loadSuccess settles once both lists are done or the overall timeout fires.
 * biddingResult then sends win and loss notices and releases losing adapters before the app's
 * listener is called.
 */
package cj.mobile;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cj.mobile.ad.ZFSDK;
import cj.mobile.ad2.AdLoader;
import cj.mobile.ad2.TkAdLoader;
import cj.mobile.ad2.BeiZiAdLoader;
import cj.mobile.ad2.GdtAdLoader;
import cj.mobile.ad2.GmNativeAd;
import cj.mobile.ad2.HxAdapter;
import cj.mobile.ad2.JdNativeAd;
import cj.mobile.ad2.JuTuiAd;
import cj.mobile.ad2.JyAdLoader;
import cj.mobile.ad2.KsNativeAd;
import cj.mobile.ad2.FwAd;
import cj.mobile.ad2.QlickAdAdapter;
import cj.mobile.ad2.QumengAdLoader;
import cj.mobile.ad2.WmAdWrapper;
import cj.mobile.ad2.ZyNativeAd;
import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.HttpCallback;
import cj.mobile.common.PrefsStore;
import cj.mobile.common.UrlConfig;
import cj.mobile.listener.CJNativeExpressListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All load state lives in fields of the instance, so a second loadAd call resets it; initData does
 * not clear the adapter maps, the config arrays, loadTimeout, concurrency or loadStrategy, which
 * carry over from earlier loads.
 */
public class CJNativeExpress {
    public Context context;
    public String placementId;
    /**
     * Set to 1 by loadAd and passed only to the gdt, gm and ks loads.
     */
    public int mode;
    public int width;
    public int height;
    public CJNativeExpressListener listener;
    /**
     * Milliseconds before timeoutTask ends the load. Starts at 10000 and is replaced by the
     * config's load value, with values under 100 becoming 5000; initData does not reset it, so a
     * reused instance keeps the last config's value.
     */
    public int loadTimeout = 10000;
    /**
     * Set only by timeoutTask; once true, both callbacks drop further results and loadSuccess
     * skips its waiting checks.
     */
    public boolean timedOut = false;
    /**
     * Config mId, used as a rate in parts per 10000: loadFirstRound scales entry prices by (10000
     * - mediaId) / 10000 before comparing, biddingResult divides by the same factor, and 0 turns
     * both off. It is also passed to each adapter.
     */
    public int mediaId;
    public boolean extraFlag = false;
    /**
     * Best price seen so far; -1 means nothing has filled yet, and the end checks across this
     * class test ecpm < 0 or ecpm >= 0 to choose between error and success.
     */
    public int ecpm = -1;
    /**
     * Passed only to the gdt adapter as its auto-play policy.
     */
    public int adSeq = 0;
    /**
     * Length of the normal list, later cut down to stop the walk early once a fill has settled a
     * batch or a cheaper entry has been reached.
     */
    public int dataCount;
    /**
     * Next unread index of the normal list; loadFirstRound sets it to i + 1 before starting entry
     * i, so a resumed batch begins after the last entry read.
     */
    public int currentIndex;
    /**
     * Worker-looper handler that runs the list walks; initData builds a new one on each load.
     */
    public Handler handler;
    /**
     * Overall deadline, posted on the main handler by loadAd. If the load is still open it marks
     * timedOut and settles with what is in hand: with one SDK filled at 300 and two still loading,
     * loadSuccess shows the 300 ad without waiting; with no price it reports CJ-10008 directly.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                timedOut = true;
                // loadSuccess lets a timed-out call past its in-flight and unread-entry checks, so
                // a stored price is enough here.
                if (ecpm >= 0) {
                    adListener.loadSuccess(null);
                } else {
                    errorCode = "CJ-10008";
                    errorMessage = "加载超时";
                    adListener.onError(errorCode, errorMessage);
                }
            }
        }
    };
    /**
     * Marks the normal list as given up. The stored errorCode and errorMessage go out only after
     * bidTimeoutTask has also run, and only while the load is open, so error paths that cover both
     * lists post both tasks.
     */
    public Runnable normalTimeoutTask = new Runnable() {
        @Override
        public void run() {
            normalTimeout = true;
            if (bidTimeout && normalTimeout) {
                if (!finished) {
                    adListener.onError(errorCode, errorMessage);
                }
            }
        }
    };
    /**
     * Bid-list half of the error pair; it checks for a missing price instead of finished, and
     * adListener.onError drops the call if the load has already ended.
     */
    public Runnable bidTimeoutTask = new Runnable() {
        @Override
        public void run() {
            bidTimeout = true;
            if (bidTimeout && normalTimeout) {
                if (ecpm < 0) {
                    adListener.onError(errorCode, errorMessage);
                }
            }
        }
    };
    /**
     * One map per platform from position id to the adapter started for it. Load methods fill them,
     * loadSuccess looks up the winner by winnerId, and biddingResult, removeCachedAds and destroy
     * notify or release entries. A repeated position id replaces the earlier adapter in its map.
     */
    public Map<String, GdtAdLoader> gdtAds = new HashMap<>();
    public Map<String, GmNativeAd> gmAds = new HashMap<>();
    public Map<String, KsNativeAd> ksAds = new HashMap<>();
    public Map<String, AdLoader> bdAds = new HashMap<>();
    public Map<String, TkAdLoader> tkAds = new HashMap<>();
    public Map<String, QumengAdLoader> qmAds = new HashMap<>();
    public Map<String, BeiZiAdLoader> asAds = new HashMap<>();
    public Map<String, JyAdLoader> jyAds = new HashMap<>();
    public Map<String, ZyNativeAd> zyAds = new HashMap<>();
    public Map<String, WmAdWrapper> wmAds = new HashMap<>();
    public Map<String, HxAdapter> hxAds = new HashMap<>();
    public Map<String, FwAd> fwAds = new HashMap<>();
    public Map<String, JdNativeAd> jdAds = new HashMap<>();
    public Map<String, ZFSDK> zfAds = new HashMap<>();
    public Map<String, QlickAdAdapter> qxAds = new HashMap<>();
    public Map<String, JuTuiAd> jtAds = new HashMap<>();
    /**
     * Each batch of either list stops starting loads once that list's own in-flight count reaches
     * this value, so both lists can have this many running at once. Config con sets it; values
     * below 1 fall back to 6.
     */
    public int concurrency = 6;
    /**
     * Request id sent with reports and to every adapter; it comes from the cached config's rId or
     * from AppConfig.generateRequestId.
     */
    public String requestId;
    /**
     * Set by normalTimeoutTask; with bidTimeout it gates the shared error report.
     */
    public boolean normalTimeout;
    /**
     * Set by bidTimeoutTask; the error goes out from whichever of the two tasks runs second.
     */
    public boolean bidTimeout;
    /**
     * Normal list from the config; kept across loads and re-walked by removeCachedAds after
     * bidding.
     */
    public JSONArray dataArray;
    /**
     * Bid list from the config; walked in order without price cut-offs.
     */
    public JSONArray bidArray;
    /**
     * Normal loads started but not yet answered. It rises when a load method is called, before the
     * SDK work is posted, and falls in normalCallback; loadSuccess waits until it is at or below
     * zero.
     */
    public int pendingNormal;
    /**
     * Bid-list counterpart of pendingNormal, lowered in bidCallback.
     */
    public int pendingBid;
    /**
     * Resumes the normal list at currentIndex with a full concurrency-sized window.
     */
    public Runnable normalLoadTask = new Runnable() {
        @Override
        public void run() {
            loadFirstRound(dataArray, currentIndex, concurrency);
        }
    };
    /**
     * Resumes the bid list at bidIndex; bidCallback reposts it after each result until the list is
     * used up.
     */
    public Runnable bidLoadTask = new Runnable() {
        @Override
        public void run() {
            loadSecondRound(bidArray, bidIndex);
        }
    };
    public boolean biddingDone; // 统一竞价防重标志
    /**
     * Next unread bid entry; set to i + 1 before entry i is started.
     */
    public int bidIndex;
    /**
     * Length of the bid list, 0 when the config has none, so an empty list ends its walk at once.
     */
    public int bidCount;
    /**
     * True when the current best price came from the bid list; passed on to gdt loss notices.
     */
    public boolean bidWinner;
    /**
     * Runner-up price, -1 until one is seen. Results 100, 150 and 120 in that order leave ecpm 150
     * and secondPrice 120: 150 pushes 100 down, and 120 beats only the runner-up.
     */
    public int secondPrice;
    /**
     * Polls every 200 ms until AppConfig.sessionCount is exactly 2, then starts both lists;
     * polling stops once the load has finished, for example through timeoutTask.
     */
    public Runnable waitInitTask = new Runnable() {
        @Override
        public void run() {
            if (AppConfig.sessionCount == 2) {
                // Here the bid list is queued before the normal list, the reverse of the direct
                // start in handleResponse.
                handler.post(bidLoadTask);
                handler.post(normalLoadTask);
            } else {
                if (finished) return;
                AdLogger.debug("nativeExpress", "waitInit");
                handler.postDelayed(waitInitTask, 200);
            }
        }
    };
    /**
     * Set by whichever of loadSuccess or onError settles first; both check it so the app gets one
     * outcome per load.
     */
    public boolean finished;
    /**
     * Platform key of the current best result, used to pick the winner's view and reported as the
     * ad type. destroy sets it to destroy, which the callbacks check to drop late results.
     */
    public String state = "";
    /**
     * Position id of the current best result; removeCachedAds and biddingResult treat every other
     * id as a loser.
     */
    public String winnerId;
    /**
     * Last error set by any step; the timeout tasks and onError report whatever is stored here
     * when they run.
     */
    public String errorCode;
    public String errorMessage;
    /**
     * Config lns; a value of 0 together with AppConfig.logLevel 0 makes both walkers skip gdt
     * entries.
     */
    public int loadStrategy = 1;
    /**
     * Copied from state just before the app's loadSuccess runs, so getAdType reads an empty string
     * until a view is delivered.
     */
    public String adType = "";

    public String getAdType() {
        return adType;
    }

    // 普通广告加载回调
    public AdCallback normalCallback = new AdCallback() {
        // Normal-list fill. The in-flight count drops before the timeout check so it stays right
        // for late answers too.
        @Override
        public void onSuccess(String platform, String posId, int ecpm) {
            AdLogger.debug("nativeExpress-loadSuccess", platform + "-" + posId);
            if (state.equals("destroy")) return;

            releasePendingNormal();
            if (timedOut) return;

            // A new best pushes the old best into secondPrice and marks the best as not from the
            // bid list; a lower result can still raise secondPrice.
            if (ecpm > CJNativeExpress.this.ecpm) {
                secondPrice = CJNativeExpress.this.ecpm;
                bidWinner = false;
                CJNativeExpress.this.ecpm = ecpm;
                state = platform;
                winnerId = posId;
            } else if (ecpm > secondPrice) {
                secondPrice = ecpm;
            }

            // Once this batch has nothing in flight, dataCount is cut so the rest of the normal
            // list is not walked: with currentIndex 4 and dataCount 10, dataCount becomes 3 and
            // loadSuccess sees the normal side as done.
            if (pendingNormal <= 0) {
                dataCount = currentIndex - 1;
                adListener.loadSuccess(null);
            }
        }

        @Override
        public void onError(String errorCode, String message) {
            if (state.equals("destroy")) return;

            releasePendingNormal();
            if (timedOut) return;

            if (pendingNormal <= 0 && currentIndex >= dataCount && ecpm >= 0) {
                adListener.loadSuccess(null);
            } else {
                // Otherwise one more entry is started from currentIndex to refill the slot. When
                // the list is already used up, that call reads nothing and, with nothing in
                // flight, either settles with a price or posts normalTimeoutTask.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstRound(dataArray, currentIndex, 1);
                    }
                });
            }
        }
    };

    public final AdCallback bidCallback = new AdCallback() {
        @Override
        public void onSuccess(String platform, String posId, int ecpm) {
            AdLogger.debug("nativeExpress-loadSuccess", platform + "-" + posId);
            releasePendingBid();
            if (state.equals("destroy")) return;

            if (timedOut) return;

            if (ecpm > CJNativeExpress.this.ecpm) {
                secondPrice = CJNativeExpress.this.ecpm;
                bidWinner = true;
                CJNativeExpress.this.ecpm = ecpm;
                state = platform;
                winnerId = posId;
            } else if (ecpm > secondPrice) {
                secondPrice = ecpm;
            }

            // The bid list is not cut short on a fill: it settles only after every bid entry has
            // been read and answered.
            if (pendingBid <= 0 && bidIndex >= bidCount) {
                adListener.loadSuccess(null);
            } else {
                // Otherwise the bid list resumes from bidIndex. A call
                // with nothing left to start falls through to the no-fill check in
                // loadSecondRound.
                handler.post(bidLoadTask);
            }
        }

        @Override
        public void onError(String errorCode, String message) {
            // The slot is freed before the early returns, so a destroyed or timed-out load still
            // leaves the bid count balanced.
            releasePendingBid();
            if (state.equals("destroy")) return;

            if (timedOut) return;

            // After a bid error, this settles only if nothing is in flight, the bid list is used
            // up and a price exists. Otherwise it keeps walking the bid list.
            if (pendingBid <= 0 && bidIndex >= bidCount && ecpm >= 0) {
                adListener.loadSuccess(null);
            } else {
                handler.post(bidLoadTask);
            }
        }
    };

    public CJNativeExpressListener adListener = new CJNativeExpressListener() {
        // The view argument is ignored; the winner's view is looked up from its platform map by
        // winnerId, and the walkers pass null.
        @Override
        public void loadSuccess(View view) {
            // 检查是否需要继续等待
            if (pendingBid <= 0 && pendingNormal <= 0 || (timedOut)) {
            } else {
                return;
            }

            // 检查是否还有更多广告需要加载
            if (!(currentIndex >= dataCount && bidIndex >= bidCount) && !timedOut) {
                // Waits while either list still has unread entries; the dataCount cut-downs in
                // normalCallback and loadFirstRound are what let the normal side pass early.
                return;
            }

            // 检查是否已完成
            if (finished) return;

            // 检查是否有有效的 eCPM
            if (ecpm < 0) {
                // Both lists are done and nothing filled, so the load ends with the fill-failure
                // error.
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                adListener.onError(errorCode, errorMessage);
                return;
            }

            // finished is set before the view lookup, so any later caller returns at the finished
            // check.
            finished = true;
            View contentView = null;

            // Maps the winning platform key to its adapter's view; gm and csj share one map. A
            // state with no case, such as destroy, leaves the view null.
            switch (state) {
                case "zf":
                    contentView = zfAds.get(winnerId) != null ? zfAds.get(winnerId).getNativeContainer() : null;
                    break;
                case "ks":
                    contentView = ksAds.get(winnerId) != null ? ksAds.get(winnerId).getExpressView() : null;
                    break;
                case "bd":
                    contentView = bdAds.get(winnerId) != null ? bdAds.get(winnerId).getAdView() : null;
                    break;
                case "qm":
                    contentView = qmAds.get(winnerId) != null ? qmAds.get(winnerId).getExpressView() : null;
                    break;
                case "qx":
                    contentView = qxAds.get(winnerId) != null ? qxAds.get(winnerId).getExpressView() : null;
                    break;
                case "jy":
                    contentView = jyAds.get(winnerId) != null ? jyAds.get(winnerId).getNativeExpressView() : null;
                    break;
                case "zy":
                    contentView = zyAds.get(winnerId) != null ? zyAds.get(winnerId).getExpressView() : null;
                    break;
                case "wm":
                    contentView = wmAds.get(winnerId) != null ? wmAds.get(winnerId).getAdView() : null;
                    break;
                case "tk":
                    contentView = tkAds.get(winnerId) != null ? tkAds.get(winnerId).getNativeView() : null;
                    break;
                case "gdt":
                    contentView = gdtAds.get(winnerId) != null ? gdtAds.get(winnerId).getExpressView() : null;
                    break;
                case "gm":
                case "csj":
                    contentView = gmAds.get(winnerId) != null ? gmAds.get(winnerId).getExpressView() : null;
                    break;
                case "hx":
                    contentView = hxAds.get(winnerId) != null ? hxAds.get(winnerId).getView() : null;
                    break;
                case "fw":
                    contentView = fwAds.get(winnerId) != null ? fwAds.get(winnerId).getExpressView() : null;
                    break;
                case "jd":
                    contentView = jdAds.get(winnerId) != null ? jdAds.get(winnerId).getNativeView() : null;
                    break;
                case "jt":
                    contentView = jtAds.get(winnerId) != null ? jtAds.get(winnerId).getAdView() : null;
                    break;
                case "as":
                    contentView = asAds.get(winnerId) != null ? asAds.get(winnerId).getView() : null;
                    break;
            }

            if (contentView == null) {
                errorCode = "CJ-10004";
                errorMessage = "广告填充失败，请稍后尝试~";
                adListener.onError(errorCode, errorMessage);
            } else {
                // Reports the fill at the stored best price; the rest runs on the main thread.
                AdReporter.reportFill("all", ecpm, mediaId, "nativeExpress", requestId, "", "");
                final View finalContentView = contentView;
                AppConfig.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Notices and release of losing adapters happen before the app sees the
                        // view; the winner's adapter stays because removeCachedAds skips winnerId.
                        biddingResult();
                        adType = state;
                        if (listener != null) {
                            listener.loadSuccess(finalContentView);
                        }
                    }
                });
            }
        }

        @Override
        public void onClose(View view) {
            AppConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClose(view);
                    }
                }
            });
        }

        @Override
        public void onShow(View view) {
            AppConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShow(view);
                    }
                }
            });
        }

        @Override
        public void onError(final String errorCode, final String message) {
            if (finished) return;

            finished = true;
            // 上报广告错误
            AdReporter.reportError("all", "nativeExpress", requestId, errorCode);

            AppConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    biddingResult();
                    if (listener != null) {
                        listener.onError(errorCode, message);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            AppConfig.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
    };

    /**
     * Starts a load for one placement. A cached config stored under ad plus the placement id
     * drives this load at once, and the fetched config then only refreshes the cache for the next
     * call; without a cache the fetched config drives this load.
     */
    public void loadAd(Context context, int width, int height, String adId,
                       CJNativeExpressListener listener) {
        this.context = context;
        this.placementId = adId;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.mode = 1;

        // Must run first: it resets the counters and creates the worker handler that
        // handleResponse posts to.
        initData();

        startTime = System.currentTimeMillis();
        AdLogger.log("开始调用NativeExpress", adId);
        AdLogger.log("wh", "width:" + width + "-height:" + height);

        // The cached config is parsed before the timeout is posted, so its load value sets this
        // deadline: a cached load of 3000 gives a 3-second timeout, while with no cache the
        // field's current value applies, 10000 on a fresh instance.
        String cachedData = PrefsStore.getString(context, "ad" + placementId);
        if (!cachedData.equals("")) {
            handleResponse(PrefsStore.getString(context, "ad" + placementId), "");
        }

        // Removing first keeps a pending timeout from an earlier call on this instance from firing
        // into this load.
        AppConfig.mainHandler.removeCallbacks(timeoutTask);
        AppConfig.mainHandler.postDelayed(timeoutTask, loadTimeout);

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AppConfig.sdkVersion);
        params.put("advertId", adId);

        AdReporter.report(context, UrlConfig.initUrl, params, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                if (PrefsStore.getString(context, "ad" + placementId).equals("")) {
                    errorCode = "CJ-10001";
                    errorMessage = "网络状态较差，请稍后重试~";
                    AppConfig.mainHandler.post(normalTimeoutTask);
                    AppConfig.mainHandler.post(bidTimeoutTask);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (PrefsStore.getString(context, "ad" + placementId).equals("")) {
                    handleResponse(response, AppConfig.generateRequestId());
                }
                PrefsStore.putString(context, "ad" + placementId, response);
            }
        });
    }

    /**
     * Resets per-load state: -1 prices mean no price yet, zero counts mean empty lists until a
     * config arrives, and cleared flags reopen the load. It starts AppConfig's worker thread
     * before building a handler on its looper.
     */
    public void initData() {
        mediaId = 0;
        winnerId = "";
        state = "";
        requestId = "";
        adType = "";
        secondPrice = -1;
        bidCount = 0;
        dataCount = 0;
        bidWinner = false;
        currentIndex = 0;
        pendingNormal = 0;
        pendingBid = 0;
        biddingDone = false;
        bidTimeout = false;
        normalTimeout = false;
        ecpm = -1;
        bidIndex = 0;
        finished = false;
        timedOut = false;

        AppConfig.startWorkerThread();
        handler = new Handler(AppConfig.workerThread.getLooper());
    }

    /**
     * Parses a config and starts both list walks. An empty requestId marks a cached response,
     * whose own rId is used; otherwise the given id is kept. If this first parse fails, requestId
     * stays as initData left it.
     */
    public final void handleResponse(String response, String requestId) {
        try {
            JSONObject json = new JSONObject(response);
            if (requestId.equals("")) {
                this.requestId = json.optString("rId");
            } else {
                this.requestId = requestId;
            }
        } catch (Exception e) {
        }

        // 上报广告请求
        AdReporter.reportRequest("all", "nativeExpress", this.requestId);

        // Without SDK readiness nothing loads; both timeout tasks are posted so the CJ-10005 error
        // goes out.
        if (!AppConfig.isReady) {
            errorCode = "CJ-10005";
            errorMessage = "请检查初始化是否成功";
            AppConfig.mainHandler.post(normalTimeoutTask);
            AppConfig.mainHandler.post(bidTimeoutTask);
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String message = json.optString("message");

            // Code 1 means the config holds lists; any other code is reported as CJ- plus that
            // code with the server's message.
            if (code == 1) {
                dataArray = json.optJSONArray("data");
                bidArray = json.optJSONArray("bid");
                concurrency = json.optInt("con");
                if (concurrency < 1) {
                    concurrency = 6;
                }
                loadStrategy = json.optInt("lns");
                mediaId = json.optInt("mId");
                // A missing or tiny load value falls back: load 50 becomes 5000 ms, though the
                // deadline already posted by loadAd is not moved.
                loadTimeout = json.optInt("load");
                if (loadTimeout < 100) {
                    loadTimeout = 5000;
                }
                // A missing list counts as length 0, so its walk reads nothing and ends at once.
                dataCount = dataArray == null ? 0 : dataArray.length();
                bidCount = bidArray == null ? 0 : bidArray.length();

                AdLogger.log("nativeExpress-http", this.requestId + "-" + concurrency);

                // While sessionCount is 1 the start is deferred to waitInitTask; any other value
                // starts both lists now, normal first.
                if (AppConfig.sessionCount == 1) {
                    AdLogger.debug("nativeExpress", "waitInit");
                    handler.postDelayed(waitInitTask, 200);
                } else {
                    handler.post(normalLoadTask);
                    handler.post(bidLoadTask);
                }
            } else {
                AdLogger.debug("http-code", code + "--" + message);
                errorCode = "CJ-" + code;
                errorMessage = message;
                AppConfig.mainHandler.post(normalTimeoutTask);
                AppConfig.mainHandler.post(bidTimeoutTask);
            }
        } catch (Exception e) {
            // Any parse failure on this second pass is reported as CJ-10002 through both timeout
            // tasks.
            errorCode = "CJ-10002";
            errorMessage = "数据解析失败";
            AppConfig.mainHandler.post(normalTimeoutTask);
            AppConfig.mainHandler.post(bidTimeoutTask);
        }
    }

    /**
     * Reads up to count normal entries from startIndex and starts an SDK load for each ready one,
     * stopping early when the in-flight count reaches concurrency or an entry's price falls below
     * the best so far. It runs on the worker handler, entered through normalLoadTask and
     * normalCallback.onError.
     */
    public final void loadFirstRound(JSONArray dataArray, int startIndex, int count) {
        // The bound is re-read each pass, so raising count inside the loop widens the window.
        for (int i = startIndex; i < startIndex + count; i++) {
            // Stops at the end of the list; a missing data array has dataCount 0, so it is not
            // read.
            if (dataCount - 1 < i) {
                break;
            }

            JSONObject adInfo = dataArray.optJSONObject(i);
            // Advanced before the entry is started so a resumed walk does not reload it.
            currentIndex = i + 1;
            String platform = adInfo.optString("plat");
            int ecpm = adInfo.optInt("sort");
            String posId = adInfo.optString("id");

            // Drops any suffix after the first dash: gdt-2 becomes gdt. A dash in the first
            // position leaves the key unchanged.
            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }

            // 按扣量比例折算后与当前最高价比较
            int comparePrice = ecpm;
            // With mediaId 2000, an entry priced 500 compares as (int)(500 * 8000 / 10000) = 400.
            if (mediaId != 0) {
                comparePrice = (int) (ecpm * (10000.0 - mediaId) / 10000.0);
            }

            // A cheaper entry ends the walk and cuts dataCount to i: with best 400 and entry 3
            // comparing at 360, dataCount becomes 3. Only when this is the batch's first entry
            // does it settle here; otherwise the callbacks of loads started in this batch settle
            // it. The return skips the tail checks below.
            if (comparePrice < this.ecpm) {
                AdLogger.debug("nativeExpress", "已有更高价格：" + platform + "-" + posId);
                dataCount = currentIndex - 1;
                if (i == startIndex) {
                    adListener.loadSuccess(null);
                }
                return;
            }

            // Each case starts the load only when the position id is non-empty and that platform's
            // ready flag is set; otherwise the entry is logged and skipped. Skips in the csj, gm,
            // ks, bd, gdt and tk branches and unknown platforms raise count, so with startIndex 0
            // and count 6 a skipped tk at 0 lets entries 0 to 6 be read. Skips on other platforms
            // use up a window slot.
            switch (platform) {
                case "wm":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adPriority == 1) {
                        loadWm(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (!TextUtils.isEmpty(posId) && AppConfig.statCountZ == 1) {
                        loadGm(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        count++;
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gm":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isLoaded && AppConfig.statCountZ == 1) {
                        loadGm(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        count++;
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    String keyToken = adInfo.optString("token");
                    if (!TextUtils.isEmpty(posId) && AppConfig.isTestMode) {
                        loadKs(posId.trim(), ecpm, keyToken, false, normalCallback);
                    } else {
                        count++;
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isUploading) {
                        loadJy(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isClicked) {
                        loadZy(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    String channelBd = adInfo.optString("token");
                    if (!TextUtils.isEmpty(posId) && AppConfig.adShowCount == 1) {
                        loadBd(posId.trim(), ecpm, channelBd, false, normalCallback);
                    } else {
                        count++;
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adTimeout == 1) {
                        loadQm(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "as":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adFailCount == 1) {
                        loadAs(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    // With config lns 0 and AppConfig.logLevel 0, gdt entries are skipped whatever
                    // its ready flag says.
                    if (loadStrategy == 0 && AppConfig.logLevel == 0) {
                        count++;
                        AdLogger.debug("nativeExpress----" + platform, "无手机卡，跳过");
                    } else {
                        if (!TextUtils.isEmpty(posId) && AppConfig.gdtInitState == 1) {
                            loadGdt(posId.trim(), ecpm, false, normalCallback);
                        } else {
                            count++;
                            AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                        }
                    }
                    break;
                case "zf":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isPermissionGranted) {
                        loadZf(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adRetryCount == 1) {
                        loadTk(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        count++;
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "qx":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adWeight == 1) {
                        loadQx(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "hx":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adStatusCode == 1) {
                        loadHx(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isVideoAd) {
                        loadFw(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jd":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isNativeAd) {
                        loadJd(posId.trim(), ecpm, false, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jt":
                    // jt readiness comes from its SDK's own init check rather than an AppConfig
                    // flag, and its token is read from the entry.
                    String jtToken = adInfo.optString("token");
                    if (!TextUtils.isEmpty(posId) && cj.mobile.jt.core.JuTuiAdSdk.isInitComplete()) {
                        loadJt(posId.trim(), ecpm, false, jtToken, normalCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                default:
                    count++;
                    AdLogger.debug("nativeExpress----" + platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }

            // The in-flight count rises inside each load method, so this check sees loads started
            // in this pass.
            if (pendingNormal >= concurrency) {
                break;
            }
        }

        // Loads in flight will call back and carry the walk on.
        if (pendingNormal > 0) {
            return;
        }

        // Every entry in this window was skipped but entries remain, so the walk continues on a
        // fresh pass of the worker queue.
        if (currentIndex < dataCount) {
            handler.post(normalLoadTask);
            return;
        }

        // Normal list used up with nothing in flight: no price posts only the normal half of the
        // error, which waits for bidTimeoutTask; a price hands over to loadSuccess.
        if (ecpm < 0 && currentIndex >= dataCount) {
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AppConfig.mainHandler.post(normalTimeoutTask);
        } else {
            adListener.loadSuccess(null);
        }
    }

    /**
     * Walks the bid list from startIndex without price cut-offs or count widening, stopping once
     * concurrency bid loads are in flight. Skipped entries only advance bidIndex. It runs on the
     * worker handler through bidLoadTask.
     */
    public final void loadSecondRound(JSONArray adArray, int startIndex) {
        for (int i = startIndex; i < bidCount; i++) {
            JSONObject adInfo = adArray.optJSONObject(i);
            // Advanced before the entry is started so bidCallback's repost resumes after it.
            bidIndex = i + 1;
            String platform = adInfo.optString("plat");
            int ecpm = adInfo.optInt("sort");
            String posId = adInfo.optString("id");

            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }

            switch (platform) {
                case "wm":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adPriority == 1) {
                        loadWm(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "csj":
                    if (!TextUtils.isEmpty(posId) && AppConfig.statCountZ == 1) {
                        loadGm(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gm":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isLoaded && AppConfig.statCountZ == 1) {
                        loadGm(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "ks":
                    String keyToken = adInfo.optString("token");
                    if (!TextUtils.isEmpty(posId) && AppConfig.isTestMode) {
                        loadKs(posId.trim(), ecpm, keyToken, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jy":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isUploading) {
                        loadJy(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "zy":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isClicked) {
                        loadZy(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "bd":
                    String channelBd = adInfo.optString("token");
                    if (!TextUtils.isEmpty(posId) && AppConfig.adShowCount == 1) {
                        loadBd(posId.trim(), ecpm, channelBd, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "qm":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adTimeout == 1) {
                        loadQm(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "as":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adFailCount == 1) {
                        loadAs(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "tk":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adRetryCount == 1) {
                        loadTk(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "zf":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isPermissionGranted) {
                        loadZf(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "gdt":
                    if (loadStrategy == 0 && AppConfig.logLevel == 0) {
                        AdLogger.debug("nativeExpress----" + platform, "无手机卡，跳过");
                    } else {
                        if (!TextUtils.isEmpty(posId) && AppConfig.gdtInitState == 1) {
                            loadGdt(posId.trim(), ecpm, true, bidCallback);
                        } else {
                            AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                        }
                    }
                    break;
                case "qx":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adWeight == 1) {
                        loadQx(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "hx":
                    if (!TextUtils.isEmpty(posId) && AppConfig.adStatusCode == 1) {
                        loadHx(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "fw":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isVideoAd) {
                        loadFw(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jd":
                    if (!TextUtils.isEmpty(posId) && AppConfig.isNativeAd) {
                        loadJd(posId.trim(), ecpm, true, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                case "jt":
                    String jtToken = adInfo.optString("token");
                    if (!TextUtils.isEmpty(posId) && cj.mobile.jt.core.JuTuiAdSdk.isInitComplete()) {
                        loadJt(posId.trim(), ecpm, true, jtToken, bidCallback);
                    } else {
                        AdLogger.debug("nativeExpress----" + platform, "未初始化，跳过");
                    }
                    break;
                default:
                    AdLogger.debug("nativeExpress----" + platform, "不在正规渠道内，请联系广告商且提供log日志");
                    break;
            }

            // Only the bid count is checked; normal loads in flight do not limit the bid list.
            if (pendingBid >= concurrency) {
                break;
            }
        }

        // Bid loads in flight will repost bidLoadTask from their callbacks.
        if (pendingBid > 0) {
            return;
        }

        // The price checked is shared by both lists, so a normal-list fill sends this path to
        // loadSuccess, which still waits for the normal side.
        if (ecpm < 0) {
            errorCode = "CJ-10004";
            errorMessage = "广告填充失败，请稍后尝试~";
            AppConfig.mainHandler.post(bidTimeoutTask);
        } else {
            adListener.loadSuccess(null);
        }
    }

    /**
     * Paired with releasePendingNormal in normalCallback; a started normal load that never answers
     * keeps loadSuccess waiting until the timeout.
     */
    public final void addPendingNormal() {
        pendingNormal++;
    }

    /**
     * Paired with releasePendingBid in bidCallback, with the same wait-until-timeout effect for an
     * unanswered bid load.
     */
    public final void addPendingBid() {
        pendingBid++;
    }

    public final void releasePendingNormal() {
        pendingNormal--;
    }

    public final void releasePendingBid() {
        pendingBid--;
    }

    /**
     * Each load method counts the load as in flight at once on the calling thread, so the batch
     * loop's concurrency check sees it, then creates, stores and starts the adapter on the main
     * thread. The adapter gets adListener for ad events and the list's callback for the result,
     * which decides which counter is released.
     */
    public final void loadGdt(String gdtAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stored before loading so the winner lookup by position id finds it.
                gdtAds.put(gdtAdId, new GdtAdLoader().setBidding(isBid));
                gdtAds.get(gdtAdId).setAutoPlayPolicy(adSeq).setSoundOn(extraFlag)
                        .setDiscountRate(mediaId).setBidPrice(ecpm)
                        .loadNativeExpress(context, placementId, requestId, width, height, mode, gdtAdId, adListener, callback);
            }
        });
    }

    /**
     * Unlike loadGdt, requestId is passed before placementId here.
     */
    public final void loadGm(String gmAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                gmAds.put(gmAdId, new GmNativeAd().setBidding(isBid));
                gmAds.get(gmAdId).setDiscountRate(mediaId).setEcpm(ecpm).loadNativeExpress(context, requestId, placementId,
                        width, height, mode, gmAdId, adListener, callback);
            }
        });
    }

    /**
     * The entry's token is passed as the channel and the entry price as the minimum price.
     */
    public final void loadBd(String bdAdId, int ecpm, String channel, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bdAds.put(bdAdId, new AdLoader().setBiddingEnabled(isBid));
                bdAds.get(bdAdId).setDiscountRate(mediaId).setDebug(extraFlag)
                        .setChannel(channel).setMinEcpm(ecpm).loadNativeExpressAd(context, placementId, requestId, bdAdId, adListener, callback);
            }
        });
    }

    /**
     * The entry's token is passed to the adapter along with the price.
     */
    public final void loadKs(String ksAdId, int ecpm, String token, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ksAds.put(ksAdId, new KsNativeAd().setBidding(isBid));
                ksAds.get(ksAdId).setDiscountRate(mediaId).setExtraFlag(extraFlag).setEcpm(ecpm).setToken(token)
                        .loadNativeExpress(context, placementId, requestId, ksAdId, width, height, mode, adListener, callback);
            }
        });
    }

    /**
     * No mode is passed for this platform.
     */
    public final void loadQm(String qmAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                qmAds.put(qmAdId, new QumengAdLoader().setBidding(isBid));
                qmAds.get(qmAdId).setDiscountRate(mediaId).setEcpm(ecpm).loadNativeExpress(context, placementId,
                        requestId, qmAdId, width, height, adListener, callback);
            }
        });
    }

    /**
     * mediaId is set as the loss rate here.
     */
    public final void loadAs(String asAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                asAds.put(asAdId, new BeiZiAdLoader().setBidding(isBid));
                asAds.get(asAdId).setLossRate(mediaId).setEcpm(ecpm)
                        .loadNativeExpress(context, placementId, requestId, asAdId, width, height, adListener, callback);
            }
        });
    }

    public final void loadJy(String jyAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jyAds.put(jyAdId, new JyAdLoader().setBidding(isBid));
                jyAds.get(jyAdId).setLossRate(mediaId).setSoundOn(extraFlag).setPrice(ecpm)
                        .loadNativeExpress(context, placementId, requestId, jyAdId, width, height, adListener, callback);
            }
        });
    }

    /**
     * The position id is passed before requestId here.
     */
    public final void loadZy(String zyAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                zyAds.put(zyAdId, new ZyNativeAd().setBidding(isBid));
                zyAds.get(zyAdId).setDiscountRate(mediaId).setEcpm(ecpm)
                        .loadNativeExpress(context, placementId, zyAdId, requestId, width, height, adListener, callback);
            }
        });
    }

    /**
     * The entry price is passed as the floor price.
     */
    public final void loadWm(String wmAdId, int sort, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wmAds.put(wmAdId, new WmAdWrapper().setBidding(isBid));
                wmAds.get(wmAdId).setDiscount(mediaId).setSoundEnabled(extraFlag).setFloorPrice(sort)
                        .loadNativeExpressAd(context, placementId, wmAdId, requestId, width, height, adListener, callback);
            }
        });
    }

    public final void loadTk(String tkAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tkAds.put(tkAdId, new TkAdLoader().setBidding(isBid));
                tkAds.get(tkAdId).setDeductRate(mediaId).setEcpm(ecpm)
                        .loadNativeExpress(context, placementId, requestId, tkAdId, width, height, adListener, callback);
            }
        });
    }

    public final void loadZf(String zfAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                zfAds.put(zfAdId, new ZFSDK().setBidding(isBid));
                zfAds.get(zfAdId).setDiscountRate(mediaId).setPrice(ecpm)
                        .loadNativeExpress(context, placementId, zfAdId, requestId, width, height, adListener, callback);
            }
        });
    }

    /**
     * Only the bidding flag is set; neither price nor mediaId reaches this adapter.
     */
    public final void loadQx(String qxAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                qxAds.put(qxAdId, new QlickAdAdapter().setBidding(isBid));
                qxAds.get(qxAdId).loadNativeExpress(context, placementId, qxAdId, requestId, width, height, adListener, callback);
            }
        });
    }

    public final void loadHx(String hxAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hxAds.put(hxAdId, new HxAdapter().setBidding(isBid));
                hxAds.get(hxAdId).setDiscountRate(mediaId).setFloorPrice(ecpm).loadNativeExpress(context, placementId, hxAdId, requestId, width, height, adListener, callback);
            }
        });
    }

    public final void loadFw(String fwAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fwAds.put(fwAdId, new FwAd().setBidding(isBid));
                fwAds.get(fwAdId).setLossRate(mediaId).setSoundOn(extraFlag).setBidPrice(ecpm).loadNativeExpressAd(context, placementId, fwAdId, requestId, width, height, adListener, callback);
            }
        });
    }

    /**
     * requestId is passed before placementId here.
     */
    public final void loadJd(String jdAdId, int ecpm, boolean isBid, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jdAds.put(jdAdId, new JdNativeAd().setBidding(isBid));
                jdAds.get(jdAdId).setLossRate(mediaId).setEcpm(ecpm).loadNativeExpressAd(context, requestId, placementId, jdAdId, width, height, adListener, callback);
            }
        });
    }

    /**
     * The bidding flag comes before the token in this signature, unlike loadKs and loadBd.
     */
    public final void loadJt(String jtAdId, int ecpm, boolean isBid, String jtToken, AdCallback callback) {
        addPending(isBid);
        AppConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jtAds.put(jtAdId, new JuTuiAd().setBidding(isBid));
                jtAds.get(jtAdId).setDiscountRate(mediaId).setPriceFloor(ecpm).loadNativeExpress(context, placementId, jtAdId, requestId, width, height, jtToken, adListener, callback);
            }
        });
    }

    /**
     * Routes to the counter that the matching callback will later release.
     */
    public final void addPending(boolean isBid) {
        if (isBid) {
            addPendingBid();
        } else {
            addPendingNormal();
        }
    }

    public long startTime;

    /**
     * Runs once per load after it settles, success or error. Prices go back from the discounted
     * scale: with mediaId 5000, ecpm 400 and secondPrice 360, notices use 800 and 720. Most
     * winners hear the runner-up price and losers hear the winning price; gm, tk, as, zf, qx, jd
     * and jt adapters get no notice here.
     */
    public void biddingResult() {
        if (biddingDone) return;
        biddingDone = true;

        int inNotifyEcpm = ecpm;
        int notifyPrice = secondPrice;
        if (mediaId != 0) {
            inNotifyEcpm = (int) (ecpm / ((10000 - mediaId) / 10000.0));
            notifyPrice = (int) (secondPrice / ((10000 - mediaId) / 10000.0));
        }

        // Elapsed time since loadAd started this load.
        long responseTime = System.currentTimeMillis() - startTime;
        AdReporter.reportLoadTime(context, placementId, mediaId, requestId, responseTime);
        // Records the winning platform and its rescaled price for this placement.
        AppConfig.saveTypePrice(context, placementId, state, inNotifyEcpm);

        for (Map.Entry<String, GdtAdLoader> entry : gdtAds.entrySet()) {
            GdtAdLoader gdtAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                gdtAd.sendLossNotification(inNotifyEcpm, bidWinner, state);
            } else {
                gdtAd.sendWinNotification(notifyPrice);
            }
        }

        for (Map.Entry<String, KsNativeAd> entry : ksAds.entrySet()) {
            KsNativeAd ksAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                ksAd.sendLossNotice(inNotifyEcpm, state);
            } else {
                ksAd.sendWinNotice(notifyPrice);
            }
        }

        for (Map.Entry<String, QumengAdLoader> entry : qmAds.entrySet()) {
            QumengAdLoader qmAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                qmAd.sendLossNotice(inNotifyEcpm, state);
            } else {
                qmAd.sendWinNotice(notifyPrice);
            }
        }

        for (Map.Entry<String, AdLoader> entry : bdAds.entrySet()) {
            AdLoader bdAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                bdAd.biddingFail(inNotifyEcpm);
            } else {
                bdAd.biddingSuccess(notifyPrice);
            }
        }

        for (Map.Entry<String, JyAdLoader> entry : jyAds.entrySet()) {
            JyAdLoader jyAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                jyAd.reportLoss(inNotifyEcpm);
            } else {
                jyAd.reportWin(notifyPrice, state);
            }
        }

        for (Map.Entry<String, ZyNativeAd> entry : zyAds.entrySet()) {
            ZyNativeAd zyAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                zyAd.sendLossNotice(inNotifyEcpm, state);
            } else {
                zyAd.sendWinNotice(notifyPrice);
            }
        }

        // Only the winner is notified on this platform; losers get nothing.
        for (Map.Entry<String, WmAdWrapper> entry : wmAds.entrySet()) {
            WmAdWrapper wmAd = entry.getValue();
            String adId = entry.getKey();
            if (adId.equals(winnerId)) {
                wmAd.sendWinNotification();
            }
        }

        // Here the winner hears the winning price rather than the runner-up price.
        for (Map.Entry<String, HxAdapter> entry : hxAds.entrySet()) {
            HxAdapter hxAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                hxAd.reportLoss(inNotifyEcpm, state);
            } else {
                hxAd.reportWin(inNotifyEcpm);
            }
        }

        // The winner here gets both the winning and runner-up prices.
        for (Map.Entry<String, FwAd> entry : fwAds.entrySet()) {
            FwAd fwAd = entry.getValue();
            String adId = entry.getKey();
            if (!adId.equals(winnerId)) {
                fwAd.notifyBidLoss(inNotifyEcpm);
            } else {
                fwAd.notifyBidWin(inNotifyEcpm, notifyPrice);
            }
        }

        // Losing adapters are released only after every notice has gone out.
        removeAllCached();
    }

    /**
     * Destroys and drops adapters listed in one config list, except the one whose position id
     * equals winnerId. Only wm, gm or csj, ks, zy, bd, tk, hx and gdt adapters are released here;
     * other platforms' adapters stay in their maps. A missing list does nothing.
     */
    public final void removeCachedAds(JSONArray adArray) {
        if (adArray == null) return;

        for (int i = 0; i < adArray.length(); i++) {
            JSONObject adInfo = adArray.optJSONObject(i);
            String platform = adInfo.optString("plat");
            String posId = adInfo.optString("id");

            // Same suffix rule as the walkers, so entries map to the same platform keys.
            if (platform != null && platform.indexOf("-") > 0) {
                platform = platform.substring(0, platform.indexOf("-"));
            }

            // The winner's adapter is kept because its view is what the app shows.
            if (posId.equals(winnerId)) {
                continue;
            }

            switch (platform) {
                case "wm":
                    if (wmAds.get(posId) != null) {
                        wmAds.get(posId).destroyNativeExpressAd();
                        wmAds.remove(posId);
                    }
                    break;
                case "csj":
                case "gm":
                    if (gmAds.get(posId) != null) {
                        gmAds.get(posId).destroy();
                        gmAds.remove(posId);
                    }
                    break;
                case "ks":
                    if (ksAds.get(posId) != null) {
                        ksAds.get(posId).destroy();
                        ksAds.remove(posId);
                    }
                    break;
                case "zy":
                    if (zyAds.get(posId) != null) {
                        zyAds.get(posId).destroy();
                        zyAds.remove(posId);
                    }
                    break;
                case "bd":
                    if (bdAds.get(posId) != null) {
                        bdAds.get(posId).releaseExpressResponse();
                        bdAds.remove(posId);
                    }
                    break;
                case "tk":
                    if (tkAds.get(posId) != null) {
                        tkAds.get(posId).destroyNativeAd();
                        tkAds.remove(posId);
                    }
                    break;
                case "hx":
                    if (hxAds.get(posId) != null) {
                        hxAds.get(posId).destroyNativeAd();
                        hxAds.remove(posId);
                    }
                    break;
                case "gdt":
                    if (gdtAds.get(posId) != null) {
                        gdtAds.get(posId).destroyNativeExpressView();
                        gdtAds.remove(posId);
                    }
                    break;
            }
        }
    }

    /**
     * Covers both lists since an adapter may have come from either.
     */
    public final void removeAllCached() {
        removeCachedAds(dataArray);
        removeCachedAds(bidArray);
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns 0 whenever mediaId is 0; otherwise the stored best price, -1 if nothing filled.
     */
    public int getEcpm() {
        return mediaId == 0 ? 0 : ecpm;
    }

    /**
     * Marks the instance destroyed so late callbacks return early, and clears winnerId. Adapters
     * in the gm, gdt, wm and hx maps are destroyed; the gm, hx, gdt, tk, bd, ks and wm maps are
     * emptied, while the other maps keep their adapters.
     */
    public void destroy() {
        state = "destroy";
        winnerId = "";

        AdLogger.debug("nativeExpress:" + placementId, "destroy");

        for (Map.Entry<String, GmNativeAd> entry : gmAds.entrySet()) {
            entry.getValue().destroy();
        }
        gmAds.clear();

        for (Map.Entry<String, GdtAdLoader> entry : gdtAds.entrySet()) {
            entry.getValue().destroyNativeExpressView();
        }

        for (Map.Entry<String, WmAdWrapper> entry : wmAds.entrySet()) {
            entry.getValue().destroyNativeExpressAd();
        }

        for (Map.Entry<String, HxAdapter> entry : hxAds.entrySet()) {
            entry.getValue().destroyNativeAd();
        }
        hxAds.clear();
        gdtAds.clear();
        tkAds.clear();
        bdAds.clear();
        ksAds.clear();
        wmAds.clear();
    }
}
