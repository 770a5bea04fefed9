/*
 * Tracks app sessions from activity lifecycle callbacks registered with ActivityLifecycleManager.
 * A single instance keeps a session id and start time, renews both when the app comes back to the
 * foreground, and logs the session length when it goes to the background. onCreate and onResume
 * record the current activity class name, and onStart and onStop count the started activities.
 * onStop uses that count and the set of visited classes to decide whether leaving an activity ends
 * the session. On a return after a deeplink check, onResume also reports a deeplink return event
 * with the time spent away.
 */
package com.qualavan;

import android.app.Activity;
import android.app.Application;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.point.PointAd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AppLifecycleTracker implements ActivityLifecycleManager.LifecycleListener {
    /**
     * Created lazily by getInstance; the Application passed on the first call is used, and later
     * arguments are ignored.
     */
    public static AppLifecycleTracker instance;
    public String sessionId;
    public int activityCount =0;
    public boolean isForeground = true;
    public long sessionStartTime = 0L;
    public String currentActivityName;
    public boolean isActivityChanged =false;
    public boolean isFromDeeplinkResult = false;
    /**
     * Keyed by simple class name, so its size counts the distinct activity classes ever created,
     * not live instances.
     */
    public final Map visitedActivities = new HashMap();;
    public AppLifecycleTracker(Application application){
        // Setup failures are logged and reported instead of thrown, so the constructor still
        // yields an instance, possibly with no listener registered.
        try {
            ActivityLifecycleManager.getInstance().init(application);
            ActivityLifecycleManager.getInstance().addLifecycleListener(this);

            //初始化会话开始时间
            sessionStartTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
            AdgainLog.info("session_start: " + sessionStartTime + ":" + sessionId);
        }catch (Throwable e){
            AdgainLog.errorWithThrowable( "adgain  lifecycle mgr init error: ", e);
            PointAdReporter.reportException(e);
        }
    }


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two waiting
     * threads from both constructing one.
     */
    public static AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (AppLifecycleTracker.class) {
                if (instance == null) {
                    instance = new AppLifecycleTracker(application);
                }
            }
        }
        return instance;
    }

    // 用于比较不同Activity，一般根据className区分即可。
    @Override
    public void onCreate(Activity activity) {
        currentActivityName = activity.getClass().getSimpleName();
        visitedActivities.put(currentActivityName, currentActivityName);
        isForeground  = true;
        isActivityChanged =false;
    }

    @Override
    public void onStart(Activity activity) {
        activityCount++;
    }

    @Override
    public void onResume(Activity activity) {
        String newActivityName = activity.getClass().getSimpleName();
        // Compares against the previous name before overwriting it: A resumed after A gives false,
        // and B resumed after A gives true.
        isActivityChanged = !newActivityName.equals(currentActivityName);
        currentActivityName = activity.getClass().getSimpleName();
        // While still in the foreground with no deeplink return flagged, no new session starts;
        // only a prior onStop (isForeground false) or a set isFromDeeplinkResult gets past this
        // point.
        if(isForeground && !isFromDeeplinkResult) return;
        isFromDeeplinkResult =false;
        // 如果应用进入前台，重置会话
        sessionId = UUID.randomUUID().toString();
        sessionStartTime = System.currentTimeMillis();
        isForeground = true;
        AdgainLog.info("onActivityResumed session_start: " + sessionStartTime + ":" + sessionId);
        //1 调deeplink广告上报deeplink_back
        try {
            // A lastCheckTime above zero marks a pending deeplink check, and clearing it at once
            // makes the report fire only once per check.
            if(AdConfigManager.lastCheckTime>0) {
                // Example: a lastCheckTime 10000 ms before now gives a duration of 10000.
                long timeDiff = System.currentTimeMillis() - AdConfigManager.lastCheckTime;
                AdConfigManager.lastCheckTime =0L;
                String deeplinkResultCacheFilePath = new File(CacheFolders.getCacheRoot(), "DeeplinkJumpSuc").getAbsolutePath();
                // The ad unit cached in the DeeplinkJumpSuc file under the cache root is read
                // back; any other object type skips the report.
                Object object = FileUtils.readObject(deeplinkResultCacheFilePath);
                if (object instanceof AdgainAdUnit) {
                    PointAdReporter.sendPointEventWithCallback("open_deeplink_back", "", (AdgainAdUnit) object, null, new PointAdReporter.PointCallback() {
                        @Override
                        public void onPoint(Object object) {
                            // The callback receives the built point and stores the away duration
                            // in its ext_string as JSON.
                            if (object instanceof PointAd) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("duration", timeDiff);
                                    ((PointAd) object).setExt_string(jsonObject.toString());
                                }catch (Exception e){

                                }

                            }
                        }
                    });
                    AdgainLog.debug("onActivityResumed returned from target app");
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
        // Decremented before the name check, so the count also stays right when a non-current
        // activity stops.
        activityCount--;
        String newActivityName = activity.getClass().getSimpleName();
        // A stop of an activity other than the last resumed one, such as the previous screen
        // stopping after a switch, does not end the session.
        if (!newActivityName.equals(currentActivityName)) {
            return;
        }
        // After switching between different activities, the session ends here only if a single
        // activity class has ever been seen, or once no activity remains started.
        if(isActivityChanged && visitedActivities.size()!=1 && activityCount > 0){
            return;
        }
        // 如果应用退到后台，计算会话总时长
        long sessionEndTime = System.currentTimeMillis();
        // Integer division to whole seconds: 125400 ms gives 125.
        long sessionDuration = (sessionEndTime - sessionStartTime) / 1000; // 转换为秒
        AdgainLog.info("onActivityStopped session_end: " + sessionEndTime + ":" + sessionId + ":" + sessionDuration);
        // The start time is reset so that a later session end without a new foreground start is
        // measured from here.
        sessionStartTime = System.currentTimeMillis();
        isForeground = false;
    }
}
