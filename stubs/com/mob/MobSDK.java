/* Stand-in for MobSDK core (com.mob.MobSDK, Mob private maven, not served): records the context and the privacy grant. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        submitPolicyGrantResult(granted);
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
