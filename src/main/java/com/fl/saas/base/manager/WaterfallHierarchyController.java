/*
 * Tracks one forward waterfall round: how many ads were requested, how many finished or failed,
 * whether it timed out, whether the next level should be requested, and which ads loaded. isDone
 * reports completion as soon as the timeout flag is set, or otherwise once finished plus failed
 * equals the requested count; isHasAd is true once any ad finished.
 */
package com.fl.saas.base.manager;

import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.common.saas.bean.AdSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WaterfallHierarchyController {

    /**
     * 本次竞价正向瀑布流总共需要请求的广告数量
     */
    public int adNum;

    /**
     * 本次竞价已正向瀑布流完成的广告数量
     */
    public int finishNum;

    public int hierarchy;

    /**
     * 正向瀑布流请求失败的广告数量
     */
    public int failNum;

    /**
     * 正向瀑布流超时
     */
    public boolean isTimeOut = false;

    /**
     * 是否需要请求下一层级的广告
     */
    public boolean isReqNext = false;

    /**
     * 正向瀑布流中请求成功的广告
     */
    public Map<AdSource, AdapterAPI> successAds = new ConcurrentHashMap<>();

    /**
     * @return 是否全部请求回来, true: 请求完成可进行竞价逻辑处理
     */
    public boolean isDone() {
        if (isTimeOut) {
            return true;
        } else {
            // Exact equality: with adNum 3, finishNum 2 and failNum 1 the round is done, while 2
            // and 0 are not.
            return failNum + finishNum == adNum;
        }
    }

    /**
     * @return 是否有广告可填充
     */
    public boolean isHasAd() {
        return finishNum > 0;
    }


    public boolean isReqNext() {
        return isReqNext;
    }

    public void setReqNext(boolean reqNext) {
        isReqNext = reqNext;
    }

    public void setSuccessAd(AdSource adSource, AdapterAPI adapterAPI) {
        successAds.put(adSource, adapterAPI);
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }
}
