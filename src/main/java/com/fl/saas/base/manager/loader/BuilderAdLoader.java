/*
 * Concrete loader configured by an AdType: it passes the type's position to the base loader and
 * creates adapters with the type's adapter generator from adv_id and custom class name. A winning
 * bid that is already an adapter gets its source attached and is loaded directly; otherwise the
 * source goes through requestAd.
 */
package com.fl.saas.base.manager.loader;

import androidx.annotation.NonNull;

import com.fl.saas.base.base.AdapterAPI;
import com.fl.saas.base.manager.api.ManagerLoader;
import com.fl.saas.base.type.AdType;
import com.fl.saas.common.saas.bean.AdSource;

public class BuilderAdLoader<T extends AdapterAPI> extends BaseLoader<T> {

    @NonNull
    public final AdType mAdType;

    public BuilderAdLoader(@NonNull AdType adType, @NonNull ManagerLoader<T> loader) {
        super(loader, adType.getPos());
        mAdType = adType;
    }

    /**
     * 处理竞价成功的广告，返回 adapter 时直接加载，否则按广告源请求
     *
     * @param adSource 竞价成功的广告源
     * @param o        竞价返回的对象
     */
    @Override
    public void handleSDKBidAd(@NonNull AdSource adSource, Object o) {
        if (o instanceof AdapterAPI) {
            final AdapterAPI api = (AdapterAPI) o;
            api.setAdSource(adSource);
            loadAdapter(api);
        } else {
            requestAd(adSource);
        }
    }

    /**
     * 加载 AdSource
     *
     * @param adSource 广源数据
     */
    @Override
    public void requestAd(AdSource adSource) {
        if (adSource != null) {
            // A null source or missing context does nothing; creation or load errors are printed
            // only.
            mLoader.getContextOpt().ifPresent(context -> {
                try {
                    final AdapterAPI adapterAPI = (AdapterAPI) mAdType.getAdapterGenerator()
                            .loadAdapter(adSource.adv_id, adSource.customClassName).setAdSource(adSource);
                    loadAdapter(adapterAPI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
