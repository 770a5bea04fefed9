/* Stand-in for MobLink (com.mob.moblink, Mob private maven, not served). Without the link server no scene is ever
   restored: the listener is kept and updateNewIntent delivers nothing. */
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

public class MobLink {

    private static RestoreSceneListener listener;

    public static void setRestoreSceneListener(RestoreSceneListener l) {
        listener = l;
    }

    public static void updateNewIntent(Intent intent, Activity activity) {
    }
}
