package com.qualavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * While started, reports each app that gets installed ("install_success" with its package).
 */
public class AppInstallReceiverHolder implements ServiceManager.ServiceHandle {
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
            PointAdReporter.sendPointEvent("install_success", pkg, null);
        }
    };

    @Override
    public boolean start() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        IntentUtils.registerReceiverCompat(SdkManager.getInstance().getContext(), receiver, filter, true);
        return true;
    }

    @Override
    public void stop() {
        SdkManager.getInstance().getContext().unregisterReceiver(receiver);
    }
}
