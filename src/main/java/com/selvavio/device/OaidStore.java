/*
 * Writes an identifier string into the private "SA" shared preferences under the key "oaid",
 * skipping any value listed in invalidOaids. Failures are logged and never thrown to the caller.
 */
package com.selvavio.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvavio.core.logging.Timber;

import java.util.LinkedList;
import java.util.List;

public class OaidStore {

    /**
     * A value is rejected only on exact string equality with an entry here, so other spellings or
     * letter case still get saved.
     */
    public static final List<String> invalidOaids = new LinkedList<String>(){{
        add("00000000-0000-0000-0000-000000000000");
        add("00000000000000000000000000000000");
    }};

    public static void saveOaid(Context context, String oaid) {
        try {
            if (invalidOaids.contains(oaid)) {
                return;
            }
            SharedPreferences sp = context.getSharedPreferences("SA", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("oaid", oaid);
            // apply queues the write and returns without waiting for it to reach disk.
            edit.apply();
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
