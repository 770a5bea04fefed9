/*
 * Static helpers connect ad sources to AdBidManager and build report records. Sources are
 * collected only when their config marks them for bidding, and then wrapped as AdRequests. Each
 * wrapper's load starts the source and appends a request record to a shared list. After the
 * auction, a result is turned into response, win and fail records for each source, and later show,
 * consume and click records are appended to the same list. A global config can set the timestamp
 * option and raise or lower TIMEOUT.
 */
package com.elrinor.core;

import android.content.Context;

import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.model.AdConfig;
import com.elrinor.core.utils.model.AdInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告竞价辅助类
 * <p>
 * 该类仅提供辅助方法，供各个广告源（Taku/GroMore/YD 等）
 * 统一构造竞价请求、上报结果、生成流水事件使用。
 * <p>
 * 同时提供 BidAdapterConfig 全局配置。
 * <p>
 * 可选项（默认启用）：
 * - currentTimeOnRequest：请求事件是否记录时间戳
 * true：传 System.currentTimeMillis()
 * false：不设置
 */

public final class BidAdapterHelper {
    /**
     * Null until setConfig is called; a null config means request records get timestamps.
     */
    public static BidAdapterConfig config;
    // 超时时长，默认 2000 毫秒，可由配置覆盖
    public static int TIMEOUT = 2000;

    public static BidAdapterConfig getConfig() {
        return config;
    }

    // 配置开启时才加入该广告源
    public static <T extends AllBidSource> void addBidSource(
            List<AllBidSource> sources,
            AdConfig adConfig,
            AllBidSource.AllSourceFactory<T> creator) {
        // Only a config whose isBid is exactly 1 adds a source; a null config adds nothing.
        if (adConfig == null || adConfig.getIsBid() != 1) {
            return;
        }
        // The factory is called only after the check, so skipped sources are never created.
        sources.add(creator.create());
    }

    public static List<AdBidManager.AdRequest> buildRequests(
            final Context context,
            List<AllBidSource> allBidSources,
            List<AdInfoBean> openListBean
    ) {
        // The returned list keeps the order of allBidSources, so auction indexes map back to
        // sources by position.
        List<AdBidManager.AdRequest> adRequests = new ArrayList<>();
        for (final AllBidSource source : allBidSources) {
            adRequests.add(new AdBidManager.AdRequest() {
                @Override
                public void load(AdBidManager.AdBidCallback callback) {
                    source.loadADFun(context, callback);
                    // Copied after loadADFun because the shown sources create their info bean
                    // inside loadADFun; copying first could read a missing or stale bean.
                    AdInfoBean infoBean = new AdInfoBean(source.adInfoBean());
                    infoBean.setAction(ActionEnum.D_REQUEST);
                    infoBean.setValue(1);
                    // Timestamps are added when no config is set or when the config enables them.
                    if (getConfig() == null || getConfig().isSetCurrentTimeOnRequest()) {
                        infoBean.setCurrentTime(System.currentTimeMillis());
                    }
                    // openListBean is also written to later by the report helpers; load runs on
                    // whatever thread calls AdRequest.load.
                    openListBean.add(infoBean);
                }

                @Override
                public void cancel() {
                    // Losing or pending sources are destroyed when the auction cancels them.
                    source.destroy();
                }
            });
        }
        return adRequests;
    }

    public static void appendResultReport(
            List<AllBidSource> openAdnList,
            AdBidManager.BidResult bidResult,
            List<AdInfoBean> openListBean) {
        // A null or invalid result appends nothing, so no-winner auctions produce no response or
        // notice records.
        if (bidResult == null || !bidResult.isValid()) {
            return;
        }
        // k must match the auction index, so openAdnList has to be in the same order as the list
        // given to buildRequests.
        for (int k = 0; k < openAdnList.size(); k++) {
            AdInfoBean openListConfig = openAdnList.get(k).adInfoBean();
            Double openListPrice = null;
            if (bidResult.priceMap != null) {
                openListPrice = bidResult.priceMap.get(k);
            }
            // Late successes can be in the set without a price in priceMap: they get a response
            // record but no win or fail notice.
            if (bidResult.successIndexSet != null && bidResult.successIndexSet.contains(k)) {
                AdInfoBean openListTemp = new AdInfoBean(openListConfig);
                openListTemp.setAction(ActionEnum.D_RESPONSE);
                openListTemp.setValue(1);
                openListTemp.setCurrentTime(System.currentTimeMillis());
                openListBean.add(openListTemp);
            }
            int openPrice = 0;
            if (openListPrice != null) {
                // A source without a recorded price keeps value 0.
                openPrice = DoubleToInt.doubleToInt(openListPrice);
            }
            // Example: priceMap {0: 12.7, 1: 8.0}, index 0 gives source 0 a response and a win
            // notice, and source 1 a response and a fail notice.
            if (k == bidResult.index) {
                AdInfoBean openOne = new AdInfoBean(openListConfig);
                openOne.setAction(ActionEnum.D_WIN_NOTICE);
                openOne.setValue(openPrice);
                openOne.setCurrentTime(System.currentTimeMillis());
                openListBean.add(openOne);
            } else {
                // Failed or unrecorded sources that did not win get no fail notice.
                if (openListPrice != null) {
                    AdInfoBean openTwo = new AdInfoBean(openListConfig);
                    openTwo.setAction(ActionEnum.D_FAIL_NOTICE);
                    openTwo.setValue(openPrice);
                    openTwo.setCurrentTime(System.currentTimeMillis());
                    openListBean.add(openTwo);
                }
            }
        }
    }

    public static void appendShowAndConsume(
            AllBidSource allBidSource,
            List<AdInfoBean> openListBean,
            int price) {
        // A null source appends nothing.
        if (allBidSource == null) {
            return;
        }
        AdInfoBean openListConfig = allBidSource.adInfoBean();

        // Show is recorded with value 1 before consume, which carries the given price.
        AdInfoBean openThree = new AdInfoBean(openListConfig);
        openThree.setAction(ActionEnum.D_SHOW);
        openThree.setValue(1);
        openThree.setCurrentTime(System.currentTimeMillis());
        openListBean.add(openThree);

        AdInfoBean openTwo = new AdInfoBean(openListConfig);
        openTwo.setAction(ActionEnum.D_CONSUMER);
        openTwo.setValue(price);
        openTwo.setCurrentTime(System.currentTimeMillis());
        openListBean.add(openTwo);
    }

    public static void appendClick(
            AllBidSource allBidSource,
            List<AdInfoBean> openListBean) {
        // allBidSource must be non-null, as its info bean is read directly.
        AdInfoBean openListConfig = allBidSource.adInfoBean();

        AdInfoBean openTwo = new AdInfoBean(openListConfig);
        openTwo.setAction(ActionEnum.D_CLICK);
        openTwo.setValue(1);
        openTwo.setCurrentTime(System.currentTimeMillis());
        openListBean.add(openTwo);
    }

    /**
     * 设置竞价适配器的全局配置。
     */
    public static void setConfig(BidAdapterConfig input) {
        config = input;
        // Example: forGroMore() sets TIMEOUT to 3000; a null config or a timeout of 0 keeps the
        // previous TIMEOUT, though the stored config is still replaced.
        if (config != null && config.getTimeout() > 0) {
            TIMEOUT = config.getTimeout();
        }
    }
}
