/*
 * Receives an OAID lookup result, stores the chosen identifier in the shared OaidStore, and then
 * notifies an optional listener. An empty result is routed through the error path. That path tries
 * the cached value (only when useCache is set), then the locally stored value, and finally the
 * fallback value from OaidStore. Each path calls onResult at most once, and only a successful
 * lookup also sets systemOaid.
 */
package com.selvavio.sto.oaid;

import android.app.Application;
import android.text.TextUtils;

import com.selvavio.oaid.IGetter;

public final class OaidCallback implements IGetter {

    public final OaidResultListener callback;
    public final Application application;
    public final boolean useCache;

    public OaidCallback(OaidResultListener callback, Application application, boolean useCache) {
        this.callback    = callback;
        this.application = application;
        this.useCache    = useCache;
    }

    @Override
    public void onOAIDGetComplete(String oaid) {
        // TextUtils.isEmpty treats null and "" alike, so both count as a failed lookup.
        if (TextUtils.isEmpty(oaid)) {
            onOAIDGetError(new OaidException("OAID is empty"));
            return;
        }
        OaidStore store = OaidStore.Holder.INSTANCE;
        store.oaid = oaid;
        store.systemOaid = oaid;
        if (callback != null) {
            callback.onResult();
        }
    }

    @Override
    public void onOAIDGetError(Exception error) {
        if (useCache) {
            String cacheOaid = OaidStore.getCachedOaid();
            if (!TextUtils.isEmpty(cacheOaid)) {
                OaidStore.Holder.INSTANCE.oaid = cacheOaid;
                if (callback != null) {
                    callback.onResult();
                }
                return;
            }
        }
        String localOaid = OaidStore.getLocalOaid(application);
        if (!TextUtils.isEmpty(localOaid)) {
            OaidStore.Holder.INSTANCE.oaid = localOaid;
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        // The last fallback is stored even when empty, so a non-null listener is notified on every
        // path.
        String systemOaid = OaidStore.getFallbackOaid(application);
        OaidStore.Holder.INSTANCE.oaid = systemOaid;
        if (callback != null) {
            callback.onResult();
        }
    }
}
