/*
 * Takes load results from one ad source and feeds them into the AdViewManager that runs the whole
 * ad request. onSuccess and onFailed sort the source by its flags, checked in this order: SDK bid,
 * API bid, bottom, C2S bid, then anything else as a waterfall entry. For each kind they update the
 * manager's counters or flags and, once that group is complete, call selectAdShow or
 * retrunBottomResult. Waterfall results go through processAdResults, which locks the manager and
 * uses the per-layer WaterfallHierarchyController from adStatus to count results and then either
 * request the next layer or finish. setAdViewManager and biddingRestAdSource must be called before
 * any callback.
 */
package com.fl.saas.base.adapter;

import androidx.annotation.NonNull;

import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.base.interfaces.AdGetWinInfo;
import com.fl.saas.base.manager.WaterfallHierarchyController;
import com.fl.saas.base.manager.loader.AdViewManager;
import com.fl.saas.base.rest.ReportHelper;
import com.fl.saas.base.widget.ErrorInfo;
import com.fl.saas.base.widget.WinAdInfo;
import com.fl.saas.common.saas.bean.AdSource;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;

public class AdViewAdapter {
    /**
     * Shared with every adapter in the same request. When it is null, most methods do nothing or
     * return a fallback value.
     */
    public AdViewManager adViewManager;
    public AdSource adSource;

    public void setAdViewManager(AdViewManager adViewManager) {
        this.adViewManager = adViewManager;
    }

    /**
     * 重置广告源
     */
    public void biddingRestAdSource(@NonNull AdSource adSource) {
        // Later callbacks read this source's type flags and layer, so swapping it changes how
        // future results are routed.
        this.adSource = adSource;
    }

    /**
     * 广告加载成功回调
     */
    public void onSuccess(AdapterAPI api) {
        LogcatUtil.d("YdSDK-Adapter", "广告加载成功:" + adSource);
        // adSource is read before the manager null check, so it must already be set when onSuccess
        // is called.
        if (this.adSource.isApiBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isApiBidAd");
        }
        if (this.adSource.isSDKBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isS2SBidAd:");
        }
        if (this.adSource.isC2SBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "isC2SBidAd:");
        }
        if (adViewManager == null) {
            return;
        }
        // Response info is recorded for every kind of success before the type-specific handling.
        adViewManager.setResponseInfo(adSource);
        if (adSource.isSDKBidAd) {
            // sdkBidRetrun is shared with onFailed, so only the first SDK-bid result, success or
            // failure, reaches selectAdShow. Queued messages of kind 6 are removed before the flag
            // is set.
            if (!adViewManager.sdkBidRetrun) {
                adViewManager.removeMessages(6);
                adViewManager.sdkBidRetrun = true;
                adViewManager.setSuccessAds(adSource, api);
                adViewManager.selectAdShow();
            }
        } else if (adSource.isApiBidAd) {
            // apiBidRetrun works like sdkBidRetrun: it lets the first API-bid outcome through and
            // ignores any that follow.
            if (!adViewManager.apiBidRetrun) {
                adViewManager.apiBidRetrun = true;
                adViewManager.setSuccessAds(adSource, api);
                adViewManager.selectAdShow();
            }
        } else if (adSource.isBottomAd) {
            // Bottom results only increase the counters; retrunBottomResult decides from
            // bottomFinishNum and bottomFailNum whether the bottom group is finished.
            adViewManager.bottomFinishNum += 1;
            adViewManager.setBottomSuccessAds(adSource, api);
            adViewManager.retrunBottomResult();
        } else if (adSource.isC2SBidAd) {
            LogcatUtil.d("YdSDK-Adapter", "c2s bid return");
            ReportHelper.getInstance().reportC2SBiddingAd(adSource);
            adViewManager.c2sBidFinishNum += 1;
            adViewManager.setS2SSuccessAds(adSource, api);
            LogcatUtil.d("YdSDK-Adapter", "c2s成功数量:" + adViewManager.c2sBidFinishNum);
            LogcatUtil.d("YdSDK-Adapter", "c2s失败数量:" + adViewManager.c2sBidFailNum);
            LogcatUtil.d("YdSDK-Adapter", "adSource.c2sSumNum:" + adSource.c2sSumNum);
            // The C2S group finishes when successes plus failures equal c2sSumNum. For example,
            // with c2sSumNum 3, two successes and one failure give 3, which sets isC2SAdDone and
            // selects. Because the check uses ==, later results that push the total past 3 do not
            // trigger it again.
            if (adViewManager.c2sBidFailNum + adViewManager.c2sBidFinishNum == adSource.c2sSumNum) {
                LogcatUtil.d("YdSDK-Adapter", "本次请成功，C2S请求全部完成");
                adViewManager.isC2SAdDone = true;
                adViewManager.selectAdShow();
            }
        } else {
            // Sources with no bid or bottom flag are waterfall entries and are counted per layer.
            processAdResults(api, true);
        }
    }

    /**
     * 将当前广告源的请求信息交给管理器
     */
    public void sendRequestMsg() {
        if (adViewManager != null) {
            adViewManager.setRequestInfo(adSource);
        }
    }

    public boolean canUseEcpm() {
        // Returns true when there is no manager, no original ad place, or the place's fill_price
        // equals 1.
        return adViewManager == null || adViewManager.getOriginalAdPlace() == null || adViewManager.getOriginalAdPlace().fill_price == 1;
    }

    public WinAdInfo getWinInfo() {
        // Returns win info only when the manager's valid adapter implements AdGetWinInfo;
        // otherwise the result is null.
        if (adViewManager != null && adViewManager.getValidAdapter() instanceof AdGetWinInfo) {
            return ((AdGetWinInfo) adViewManager.getValidAdapter()).getWinAdInfo();
        }
        return null;
    }

    /**
     * 广告加载失败回调
     */
    public void onFailed(AdapterAPI api, ErrorInfo errorInfo) {
        // Nothing happens without a manager or when isHasAdErrInfo reports this error as already
        // known.
        if (adViewManager != null && !adViewManager.isHasAdErrInfo(errorInfo)) {
            LogcatUtil.d("YdSDK-Adapter", adSource + "广告加载失败:" + errorInfo.code + "___" + errorInfo.msg);
            if (adSource.isApiBidAd) {
                LogcatUtil.d("YdSDK-Adapter", "isApiBidAd");
            }
            if (adSource.isSDKBidAd) {
                LogcatUtil.d("YdSDK-Adapter", "isS2SBidAd");
            }
            if (adSource.isC2SBidAd) {
                LogcatUtil.d("YdSDK-Adapter", "isC2SBidAd");
            }

            // If the manager's adViewAdapter is missing or has a different hashCode, the failure
            // counts toward its group. If it matches this adapter, the failure goes straight to
            // onAdFailed.
            if (adViewManager.adViewAdapter == null || this.hashCode() != adViewManager.adViewAdapter.hashCode()) {
                //noinspection deprecation
                adViewManager.setErrInfo(errorInfo);
                if (adSource.isSDKBidAd) {
                    LogcatUtil.d("YdSDK-Adapter", "sdk bid失败");
                    // adSaasPlace must also be non-null; otherwise the error is only recorded and
                    // no selection is triggered.
                    if (adViewManager != null && adViewManager.adSaasPlace != null && !adViewManager.sdkBidRetrun) {
                        adViewManager.removeMessages(6);
                        adViewManager.sdkBidRetrun = true;
                        adViewManager.selectAdShow();
                    }
                } else if (adSource.isApiBidAd) {
                    LogcatUtil.d("YdSDK-Adapter", "api bid失败");
                    if (adViewManager != null && adViewManager.adSaasPlace != null && !adViewManager.apiBidRetrun) {
                        adViewManager.apiBidRetrun = true;
                        adViewManager.selectAdShow();
                    }
                } else if (adSource.isBottomAd) {
                    adViewManager.bottomFailNum += 1;
                    adViewManager.retrunBottomResult();
                } else if (adSource.isC2SBidAd) {
                    LogcatUtil.d("YdSDK-Adapter", "c2s bid失败");
                    adViewManager.c2sBidFailNum += 1;
                    adViewManager.setS2SFailAds(adSource, api);
                    LogcatUtil.d("YdSDK-Adapter", "c2s成功数量:" + adViewManager.c2sBidFinishNum + "///c2s失败数量:" + adViewManager.c2sBidFailNum);
                    // This is the same completion check as in onSuccess, so the last C2S result
                    // triggers selectAdShow whether it succeeded or failed.
                    if (adViewManager.c2sBidFailNum + adViewManager.c2sBidFinishNum == adSource.c2sSumNum) {
                        LogcatUtil.d("YdSDK-Adapter", "本次请失败，C2S请求全部完成");
                        adViewManager.isC2SAdDone = true;
                        adViewManager.selectAdShow();
                    }
                } else {
                    processAdResults(api, false);
                }
            } else {
                // Wraps the code, error type and message into a YdError for the manager.
                YdError error = new YdError(errorInfo.code, errorInfo.errorType, errorInfo.msg);
                adViewManager.onAdFailed(error);
            }
        }
    }

    /**
     * Synchronized so concurrent callbacks don't corrupt this layer's counters; it locks the
     * shared manager, so all adapters of the layer are serialized.
     */
    private void processAdResults(AdapterAPI api, boolean isSuccess) {
        // adViewManager is non-null here because both callers have already checked it.
        synchronized (adViewManager) {
            processAdResultsLocked(api, isSuccess);
        }
    }

    private void processAdResultsLocked(AdapterAPI api, boolean isSuccess) {
        // If no controller exists for this source's layer, the result is dropped without being
        // counted.
        WaterfallHierarchyController currentHCLHelper = adViewManager.adStatus.get(adSource.adHierarchy);
        if (currentHCLHelper == null) {
            LogcatUtil.d("YdSDK-Adapter", "未获取到对应的层级控制器");
            return;
        }
        if (isSuccess) {
            currentHCLHelper.finishNum += 1;
            currentHCLHelper.setSuccessAd(adSource, api);
            // A success is stored both in its layer's controller and in the manager's successAds.
            adViewManager.successAds.put(adSource, api);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层成功数量:" + currentHCLHelper.finishNum);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层,请求成功,失败数量:" + currentHCLHelper.failNum);
            // A success from a source marked isTop ends the whole waterfall at once, without
            // waiting for the rest of its layer.
            if (adSource.isTop) {
                adViewManager.setSuccessAds(adSource, api);
                adViewManager.isWaterfallDone = true;
                adViewManager.selectAdShow();
            } else {
                // Nothing more happens until the controller reports that every request in the
                // layer has returned.
                if (!currentHCLHelper.isDone()) {
                    return;
                }
                // Any layer other than 0 moves on through cyclicQueryController. The reqNext flag
                // makes sure nextRequestSdkAd runs at most once per layer, and it is skipped if
                // the waterfall is already done.
                if (currentHCLHelper.hierarchy != 0) {
                    adViewManager.cyclicQueryController(currentHCLHelper.hierarchy);
                    if (!currentHCLHelper.isReqNext() && !adViewManager.isWaterfallDone) {
                        currentHCLHelper.setReqNext(true);
                        adViewManager.nextRequestSdkAd();
                    }
                } else {
                    LogcatUtil.d("YdSDK-Adapter", "请求成功，top层请求全部完成，有填充，选择单价高的展示");
                    // Layer 0 has finished with at least one fill, so all of its successes are
                    // merged into the manager before selecting.
                    adViewManager.successAds.putAll(currentHCLHelper.successAds);
                    adViewManager.isWaterfallDone = true;
                    adViewManager.selectAdShow();//填充
                }
            }
        } else {
            currentHCLHelper.failNum += 1;
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层失败回调,失败数量:" + currentHCLHelper.failNum);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层失败回调,成功数量:" + currentHCLHelper.finishNum);
            LogcatUtil.d("YdSDK-Adapter", "Waterfall第" + adSource.adHierarchy + "层需要请求个数:" + currentHCLHelper.adNum);
            if (!currentHCLHelper.isDone()) {
                return;
            }
            // On failure, layer 0 ends the waterfall only if it had at least one success. For
            // example, with adNum 3, one success and two failures leads to selectAdShow, while
            // three failures leads to the next request just as in other layers.
            if (currentHCLHelper.hierarchy != 0 || currentHCLHelper.finishNum <= 0) {
                adViewManager.cyclicQueryController(currentHCLHelper.hierarchy);
                if (!currentHCLHelper.isReqNext() && !adViewManager.isWaterfallDone) {
                    currentHCLHelper.setReqNext(true);
                    adViewManager.nextRequestSdkAd();
                }
            } else {
                LogcatUtil.d("YdSDK-Adapter", "请求成功，top层请求全部完成，有填充，选择单价高的展示");
                adViewManager.successAds.putAll(currentHCLHelper.successAds);
                adViewManager.isWaterfallDone = true;
                adViewManager.selectAdShow();
            }
        }
    }

    /**
     * 是否允许重新请求
     */
    public boolean isReRequest() {
        if (adViewManager != null) {
            // Without a manager, re-requesting is not allowed.
            return adViewManager.isReRequest();
        }
        return false;
    }

    /**
     * 更新重新请求的次数
     */
    public boolean changeReRequestCount() {
        if (adViewManager != null) {
            return adViewManager.changeReRequestCount();
        }
        return false;
    }

}
