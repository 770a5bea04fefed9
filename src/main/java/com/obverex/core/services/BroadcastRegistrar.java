package com.obverex.core.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obverex.core.internal.SDKApplicationUtils;

/**
 * Sends the SDK's in-app broadcasts (deep link and download states).
 */
public final class BroadcastRegistrar {
    public static void sendBroadcast(String action) {
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }
}
