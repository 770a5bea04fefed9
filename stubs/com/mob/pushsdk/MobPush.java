/* Stand-in for MobPush (com.mob.pushsdk, Mob private maven, not served). No push server is reached: receivers are kept,
   the alias is stored locally and reported back through onAliasCallback, and no registration id is issued. */
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {

    public interface Callback<T> {
        void onCallback(T result);
    }

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static String alias;

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void startNotificationMonitor() {
    }

    public static void getRegistrationId(Callback<String> callback) {
        callback.onCallback("");
    }

    public static void setAlias(String value) {
        alias = value;
        for (MobPushReceiver r : receivers) r.onAliasCallback(MobSDK.getContext(), value, 1, 0);
    }

    public static void getAlias() {
        for (MobPushReceiver r : receivers) r.onAliasCallback(MobSDK.getContext(), alias, 0, 0);
    }

    public static void deleteAlias() {
        alias = null;
        for (MobPushReceiver r : receivers) r.onAliasCallback(MobSDK.getContext(), null, 2, 0);
    }
}
