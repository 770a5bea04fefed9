package com.quaralix.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 广播接收器。
 * <p>收到指定 action 的广播时，取出 data 的 scheme-specific part 并转发到 {@link NetworkStateReceiverManager#trigger(String, int)}。
 */
public final class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 仅处理指定的 action
        if (intent == null || !NetworkStateReceiverManager.receiverAction.equals(intent.getAction())) {
            // Broadcasts with any other action, or a null intent, are dropped here so trigger only
            // ever sees the registered action.
            return;
        }
        // 取 data 的 scheme-specific part，无 data 时传空字符串
        Uri data = intent.getData();
        String packageName = (data != null) ? data.getSchemeSpecificPart() : "";
        // The second argument is always 1 from this receiver; an intent without data still
        // triggers, with an empty package name.
        NetworkStateReceiverManager.trigger(packageName, 1);
    }
}
