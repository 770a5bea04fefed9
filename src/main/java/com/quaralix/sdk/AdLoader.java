package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;

/**
 * One aggregated ad request: its ad type, the developer's parameters, a trace id, and the strategy
 * config fetched for the code position.
 */
public final class AdLoader {
    public static final SlotCache SLOT_CACHE = new SlotCache();

    public final int adType;
    public final AdParams adParams;
    public final String traceId;
    public AdConfig adData;

    public AdLoader(int adType, AdParams adParams) {
        this.adType = adType;
        this.adParams = adParams;
        this.traceId = DeviceInfo.generateRequestId(true, AdSdkManager.InstanceHolder.INSTANCE.getCustomController());
    }

    /**
     * Fetches the strategy of this request's code position on a worker thread; a cached strategy
     * still in date is reused by {@link AggregateStrategyTask}.
     */
    public void loadAd(Context context, SuccessCallback<AdConfig> successCallback, FailureCallback failureCallback) {
        String adId = adParams != null ? adParams.getAdId() : null;
        ThreadUtils.runInGlobalWorkThread(new AggregateStrategyTask(SLOT_CACHE, adId, context, traceId, failureCallback, successCallback));
    }

    /**
     * The code position id handed to a third-party source: the source's own id when the strategy
     * gives one, else the request's id.
     */
    public String resolveId(String adId) {
        return !TextUtils.isEmpty(adId) ? adId : (adParams != null ? adParams.getAdId() : null);
    }
}
