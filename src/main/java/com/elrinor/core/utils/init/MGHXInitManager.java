package com.elrinor.core.utils.init;

import android.content.Context;

import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.api.SAAllianceAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the yt channel's SDK (com.obverex SAAllianceAdSdk) once for the media's app id; loads asked
 * for while it starts run when it has started.
 */
public final class MGHXInitManager {
    private static final MGHXInitManager INSTANCE = new MGHXInitManager();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean started;

    private MGHXInitManager() {
    }

    public static MGHXInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, Runnable callback) {
        if (started) {
            callback.run();
            return;
        }
        waiting.add(callback);
        if (waiting.size() > 1) {
            return;
        }
        SAAllianceAdSdk.init(appId, context.getApplicationContext(), new SAAllianceAdInitParams(), (success, message) -> {
            started = success;
            List<Runnable> ready = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : ready) r.run();
        });
    }
}
