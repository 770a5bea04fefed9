package com.quaralix.sdk;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells its listeners whether the app went to the background (true) or came back (false).
 */
public final class AppStateObserver {
    public static CopyOnWriteArraySet<SuccessCallback<Boolean>> listeners;

    public static synchronized void addListener(Context context, SuccessCallback<Boolean> listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
            AnalyticsRegistry.register(context, new AnalyticsRegistry.AppStateCallback() {
                @Override
                public void onAppBackground() {
                    for (SuccessCallback<Boolean> item : listeners) {
                        item.onSuccess(true);
                    }
                }

                @Override
                public void onAppForeground() {
                    for (SuccessCallback<Boolean> item : listeners) {
                        item.onSuccess(false);
                    }
                }
            });
        }
        listeners.add(listener);
    }
}
