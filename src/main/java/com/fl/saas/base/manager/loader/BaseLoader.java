/*
 * Base of an ad loader for one ad type. request stores the placement key and fetches the placement
 * config; on success it may start an aggregated SDK bidding round, then hands the placement to the
 * AdViewManager built in the constructor, which runs the waterfall and calls back into this
 * loader. Adapters are either created by subclasses or popped from the ad cache; both kinds are
 * bound to the host context and the manager, and new ones are loaded on the UI thread. Ad info,
 * ecpm, material and req id are all read from the manager's current valid adapter, and failures
 * are forwarded to the ManagerLoader.
 */
package com.fl.saas.base.manager.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.base.bidding.BiddingRequest;
import com.fl.saas.base.cache.AdCacheManager;
import com.fl.saas.base.cache.PreloadHelper;
import com.fl.saas.base.interfaces.AdMaterialJson;
import com.fl.saas.base.interfaces.PreloadDoneCallback;
import com.fl.saas.base.manager.api.AdapterGenerator;
import com.fl.saas.base.manager.api.LoadAPI;
import com.fl.saas.base.manager.api.ManagerInfoAPI;
import com.fl.saas.base.manager.api.ManagerLoader;
import com.fl.saas.base.rest.ConfigHelper;
import com.fl.saas.base.rest.ReportHelper;
import com.fl.saas.base.type.AdType;
import com.fl.saas.base.widget.AdInfo;
import com.fl.saas.common.listener.ApiSaaSListener;
import com.fl.saas.common.saas.bean.AdPlace;
import com.fl.saas.common.saas.bean.AdSource;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.config.utils.YdAppBackgroundUtil;

import java.util.List;

public abstract class BaseLoader<T extends AdapterAPI> implements LoadAPI, ManagerInfoAPI, AdapterGenerator {
    public String key;
    /**
     * System.nanoTime() taken in loadConfig; reportFullAd subtracts it to measure time until the
     * first ad is output.
     */
    public long trafficStartTime;
    /**
     * 是否已经上报首次流量耗时，避免重复上报。true:已上报首次出量耗时
     */
    public boolean isTrafficTimeReported = false;
    @NonNull
    public final AdViewManager manager;
    @NonNull
    public ManagerLoader<T> mLoader;
    public AdPlace mAdPlace;
    public int mAdType;

    public BaseLoader(@NonNull ManagerLoader<T> loader, int adType) {
        mLoader = loader;
        mAdType = adType;
        // The manager is given this loader, so its waterfall and bidding callbacks come back here.
        manager = new AdViewManager(this, adType);
    }

    @Override
    public void request(String key) {
        // The key is stored both here and on the manager before the config request, so bid
        // requests and manager callbacks can use it.
        this.key = key;
        manager.setKey(key);
        loadConfig(key);
    }

    @Override
    public void preload(AdPlace adPlace, PreloadDoneCallback callback) {
        // Null placement or callback makes preload do nothing and never invoke the callback.
        if (adPlace == null || callback == null) return;
        // As in loadConfig, hasSdkBid is called on the manager before the bid request starts, and
        // the waterfall preload runs whether or not bidding is on.
        if (adPlace.isBidding()) {
            manager.hasSdkBid();
            reqSdkBidAd(adPlace);
        }
        manager.preloadSdkAd(adPlace, callback);
    }

    /**
     * 正向瀑布流确定出量的广告
     *
     * @param adSource 本次出量的广告信息
     */
    @Override
    public void reportFullAd(AdSource adSource) {
        if (!isTrafficTimeReported) {
            // Nanoseconds divided by 1,000,000 give milliseconds, e.g. 250,000,000 ns becomes 250
            // ms; the flag limits the report to the first call.
            long spareTime = (System.nanoTime() - trafficStartTime) / (1000000);
            ReportHelper.getInstance().reportFullAd(adSource, spareTime);
            isTrafficTimeReported = true;
        }
    }

    @Override
    public void destroy() {
        manager.destroy();
    }

    @Override
    public AdInfo getAdInfo() {
        // Uses adv id and tag id of the valid adapter's source, or an empty AdInfo when there is
        // no valid adapter.
        return getValidAdSource()
                .map(adSource -> AdInfo.create(adSource.mAdv_id, adSource.mTagid))
                .orElseGet(AdInfo::createEmpty);
    }

    /**
     * 获取有效广告的价格，广告位未设置填充价格时返回 -1
     */
    @Override
    public int getEcpm() {
        // Before the config has loaded mAdPlace is null, so this check is skipped and the adapter
        // price, or 0 without an adapter, is returned.
        if (mAdPlace != null && mAdPlace.fill_price == 0) {
            return -1;
        }
        return getValidAdSource()
                .map(AdSource::getAdvPrice)
                .orElse(0);
    }

    public String getMaterialJson() {
        final T adapter = getValidAdapterOrNull();
        // Empty string when there is no valid adapter or it does not provide material JSON.
        if (adapter instanceof AdMaterialJson) {
            return ((AdMaterialJson) adapter).getMaterialJson();
        } else {
            return "";
        }
    }

    public String getReqId() {
        return getValidAdSource()
                .map(source -> source.req_id)
                .orElse("");
    }

    public Optional<T> getValidAdapter() {
        // The cast to T is unchecked; any exception from the manager is printed and null is
        // returned from the mapping.
        return Optional.ofNullable(manager).map(manager -> {
            try {
                return (T) manager.getValidAdapter();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });
    }

    @Nullable
    public T getValidAdapterOrNull() {
        return getValidAdapter().orElse(null);
    }

    /**
     * 请求广告位配置
     *
     * @param key 广告位ID
     */
    public void loadConfig(String key) {
        // The same start time is also passed to requestConfig.
        trafficStartTime = System.nanoTime();
        ConfigHelper.getInstance().requestConfig(key, new ApiSaaSListener() {
            @Override
            public void onFailed(String error) {
                // Config failures are wrapped with code 20400 and forwarded through onLoadFailed
                // to mLoader.
                onLoadFailed(new YdError(20400, error));
                LogcatUtil.d("YdSDK", "requestConfig, error: " + error);
            }

            @Override
            public void onSuccess(AdPlace adPlace) {
                // mAdPlace is stored before bidding and the waterfall start, so getEcpm can read
                // fill_price from then on.
                mAdPlace = adPlace;
                if (adPlace.isBidding()) {
                    manager.hasSdkBid();
                    /*
                     * 广告位开启竞价时发起聚合 sdk 竞价
                     */
                    reqSdkBidAd(adPlace);
                }
                // The waterfall request is made in every success case, alongside any bidding
                // round.
                manager.requestSdkAd(adPlace);
                try {
                    // Runs only when a context is available: it becomes the preload context, and
                    // for an Activity whose key passes checkPlaceId its class name is recorded.
                    // Exceptions here are printed and do not undo requests already started.
                    mLoader.getContextOpt().ifPresent(context -> {
                        PreloadHelper.getInstance().setPreLoadContext(context);
                        if (YdAppBackgroundUtil.getInstance().checkPlaceId(key) && context instanceof Activity) {
                            YdAppBackgroundUtil.getInstance().setShowName(((Activity) context).getComponentName().getClassName());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, trafficStartTime);
    }

    /**
     * 广告失败回调，交给上层处理
     *
     * @param e YdError
     */
    @Override
    public void onAdFailed(YdError e) {
        mLoader.onAdFailed(e);
    }

    /**
     * 处理聚合 sdk 竞价成功的结果
     *
     * @param adapter 竞价成功的广告源
     * @param o       竞价返回的对象，为 adapter 时直接加载
     */
    public abstract void handleSDKBidAd(@NonNull AdSource adapter, Object o);

    /**
     * 配置请求成功后进行聚合sdk 竞价请求
     *
     * @param adPlace ad_place 信息
     */
    @Override
    public void reqSdkBidAd(AdPlace adPlace) {
        // Without a context no bidding request is made and no callback fires.
        mLoader.getContextOpt().ifPresent(context -> {
            final BiddingRequest loader = new BiddingRequest(key, context, new BiddingRequest.BiddingLoadEvent() {
                @Override
                public void onStart() {
                    // 竞价超时消息
                    manager.sendMessageDelayed(6, adPlace.api_timeout);
                }

                @Override
                public void onFailed(YdError ydError) {
                    manager.onSDKBidFailed(ydError);
                }

                @Override
                public void onSucc(@NonNull AdSource adSource, Object o) {
                    // A winning bid goes to the subclass, which decides whether to load the
                    // returned object or request the source.
                    handleSDKBidAd(adSource, o);
                }
            });
            // The ad type is looked up from the concrete loader class.
            final AdType type = AdType.getType(getClass());
            loader.reqSdkBidAd(type, adPlace);
        });
    }

    /**
     * 配置接口请求失败 回调
     *
     * @param ydError YdError
     */
    @Override
    public void onLoadFailed(YdError ydError) {
        mLoader.onLoadFailed(ydError);
    }

    /**
     * 上报竞价结果
     *
     * @param isSuccess 竞价是否填充
     * @param ecpm      填充价格
     * @param reason    填充失败原因代码
     */
    public void biddingResultUpload(boolean isSuccess, int ecpm, int reason) {
        manager.biddingResultUpload(isSuccess, ecpm, reason);
    }

    @Override
    public boolean isFailedCallBack() {
        return mLoader.isFailedCallBack();
    }

    /**
     * 对 adapter 进行配置, 然后在主线程调用 load
     */
    public void loadAdapter(AdapterAPI adapterAPI) {
        // A null from handleAdapterConfig (no context or binding failed) skips load; exceptions
        // are printed only.
        DeviceUtil.postUI(() -> {
            try {
                final AdapterAPI api = handleAdapterConfig(adapterAPI);
                if (api != null) api.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Nullable
    @Override
    public AdapterAPI popCacheAdapter(AdCacheManager.CacheType cacheType, String adv_id, long timeout) {
        try {
            return mLoader.getContextOpt().map(context -> {
                AdapterAPI adapterAPI = null;
                // PLACE_CACHE looks up by ad type and adv_id, SHARE_CACHE by ad type only; any
                // other type leaves the result null.
                switch (cacheType) {
                    case PLACE_CACHE:
                        adapterAPI = AdCacheManager.getInstance().getPlaceCacheAd(mAdType, adv_id, timeout);
                        break;
                    case SHARE_CACHE:
                        adapterAPI = AdCacheManager.getInstance().getCacheAd(mAdType, timeout);
                        break;
                }
                if (adapterAPI != null) {
                    adapterAPI = handleAdapterConfig(adapterAPI);
                    final AdSource adSource = adapterAPI.getAdSource();
                    if (adSource != null) {
                        adSource.isPopCacheAd = true;//缓存匹配后标记
                        // A positive cached price becomes the floor, e.g. price 120 sets bidfloor
                        // 120; price 0 leaves bidfloor unchanged.
                        if (adSource.price > 0) {
                            adSource.bidfloor = adSource.price;
                        }
                    }
                    adapterAPI.clearCache();
                }
                return adapterAPI;
            }).orElse(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void pushCacheAdapter(AdCacheManager.CacheType cacheType, String adv_id, long timeout, List<AdapterAPI> adapterAPIS) {
        try {
            // Mirrors popCacheAdapter; both cache kinds store the list under this loader's ad type
            // and adv_id.
            switch (cacheType) {
                case PLACE_CACHE:
                    AdCacheManager.getInstance().addPlaceCacheAd(mAdType, adv_id, timeout, adapterAPIS);
                    break;
                case SHARE_CACHE:
                    AdCacheManager.getInstance().addCacheAd(mAdType, adv_id, timeout, adapterAPIS);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择兜底广告
     */
    public void selectBottomAd() {
        // Delegates the fallback choice to the manager.
        manager.selectBottomAdapter();
    }

    /*********************************** private ***********************************/

    /**
     * 取有效广告的 AdSource
     */
    private Optional<AdSource> getValidAdSource() {
        // Empty when there is no valid adapter.
        return getValidAdapter().map(AdapterAPI::getAdSource);
    }

    /**
     * 配置 adapter 相关的属性
     *
     * @param adapterAPI 需要配置的
     * @return adapterAPI. 如果出现异常, 则返回 null
     */
    private AdapterAPI handleAdapterConfig(AdapterAPI adapterAPI) {
        return mLoader.getContextOpt().map(context -> {
            try {
                // Binds through mLoader, then sets the context and this manager as the adapter's
                // owner so its callbacks reach the manager; any exception yields null.
                return mLoader.bindAdapter(adapterAPI).setContext(context).setAdAdapter(manager);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }).orElse(null);
    }

}
