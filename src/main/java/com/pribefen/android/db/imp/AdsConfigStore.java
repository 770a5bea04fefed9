/*
 * Persists and reads string settings in the private "adsConfig" SharedPreferences file. The
 * Context is fetched through YFAdsManager on every call, so the store holds none itself.
 */
package com.pribefen.android.db.imp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pribefen.android.YFAdsManager;
import com.pribefen.android.db.inf.ConfigStore;

public final class AdsConfigStore implements ConfigStore {

    /**
     * A null or empty value is not written and yields false, which leaves any earlier value in
     * place. True only means the edit was queued, because apply() updates memory at once and
     * writes to disk asynchronously.
     */
    @Override
    public final boolean putConfig(String key, String value) {
        boolean saveSuccess = false;
        if (!TextUtils.isEmpty(value)) {
            Context context = YFAdsManager.getInstance().getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("adsConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, value);
            edit.apply();
            saveSuccess = true;
        }
        return saveSuccess;
    }

    /**
     * Returns the stored String, or null when the key was never saved.
     */
    @Override
    public final Object load(String key) {
        Context context = YFAdsManager.getInstance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("adsConfig",Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,null);
    }
}
