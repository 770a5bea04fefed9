/*
 * One SharedPreferences wrapper per file name, kept in a static map so getInstance gives every
 * caller the same store for a name. The preferences open in the constructor when ContextUtil has a
 * context, or on the first getPrefs once one exists; prefetch creates stores on a worker thread.
 * The secure get and put run non-empty values through QuaraLixAdLib.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.QuaraLixAdLib;

public final class PrefsStore {
    public static final ArrayMap<String, PrefsStore> INSTANCES = new ArrayMap<>(4);

    public final String name;
    public volatile SharedPreferences prefs;

    public PrefsStore(String name) {
        this.name = name;
        Context context = ContextUtil.getContext();
        if (context != null) {
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * The unlocked lookup serves existing stores; the recheck under the class lock keeps two
     * threads from creating two stores for one name.
     */
    public static PrefsStore getInstance(String key) {
        PrefsStore Store = INSTANCES.get(key);
        if (Store == null) {
            synchronized (PrefsStore.class) {
                Store = INSTANCES.get(key);
                if (Store == null) {
                    Store = new PrefsStore(key);
                    INSTANCES.put(key, Store);
                }
            }
        }
        return Store;
    }

    public static void prefetch(Context context, final String... keys) {
        if (context != null) {
            // Creates the stores on a worker thread so their preferences are opened early
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    for (String key : keys) {
                        getInstance(key);
                    }
                }
            });
        }
    }

    /**
     * prefs is volatile so a value set under the lock is seen by unlocked readers. Null while no
     * context exists, and the callers below then skip their work.
     */
    public final SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        }

        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }

        synchronized (this) {
            if (prefs == null) {
                prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    /**
     * Without preferences this returns null rather than defaultVal. A null or empty result, the
     * default included, is returned as is; anything else passes through decryptUrlSafe.
     */
    public final String getSecureString(String key, String defaultVal) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            String storedValue = prefs.getString(key, defaultVal);
            if (storedValue != null && !TextUtils.isEmpty(storedValue)) {
                return QuaraLixAdLib.decryptUrlSafe(storedValue);
            }
            return storedValue;
        } else {
            return null;
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * Non-empty values are stored as the output of QuaraLixAdLib.decrypt, null or empty ones
     * unchanged; writes are dropped when no preferences exist, and apply stores asynchronously.
     */
    public final void putSecureString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            String storedValue;
            if (value != null && !TextUtils.isEmpty(value)) {
                storedValue = QuaraLixAdLib.decrypt(value);
            } else {
                storedValue = value;
            }
            prefs.edit().putString(key, storedValue).apply();
        }
    }
}
