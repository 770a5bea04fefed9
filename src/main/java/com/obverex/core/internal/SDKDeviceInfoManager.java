package com.obverex.core.internal;

import android.content.Context;
import android.os.Build;

import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.bean.InitConfigInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The device and app facts sent with every request and log (the basic info). */
public final class SDKDeviceInfoManager {
    private static final SDKDeviceInfoManager instance = new SDKDeviceInfoManager();
    private final Map<String, String> basicInfo = new ConcurrentHashMap<>();
    private InitConfigInfo initConfigInfo;
    private int screenWidthPixels;

    public static SDKDeviceInfoManager getInstance() {
        return instance;
    }

    /** The facts that need no context. */
    public void initCommonParams() {
        basicInfo.put("os", "android");
        basicInfo.put("osv", Build.VERSION.RELEASE);
        basicInfo.put("brand", Build.BRAND);
        basicInfo.put("model", Build.MODEL);
    }

    public void init(SAAllianceAdInitParams params, Context context, Runnable done) {
        initM(context, done);
    }

    /** The facts of the app and its screen; done runs when they are read. */
    public void initM(Context context, Runnable done) {
        screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        basicInfo.put("pkg", context.getPackageName());
        basicInfo.put("sw", String.valueOf(screenWidthPixels));
        basicInfo.put("sh", String.valueOf(context.getResources().getDisplayMetrics().heightPixels));
        done.run();
    }

    /** A copy, for the caller to add to. */
    public Map<String, String> getBasicInfo() {
        return new HashMap<>(basicInfo);
    }

    public void setInitConfigInfo(InitConfigInfo initConfigInfo) {
        this.initConfigInfo = initConfigInfo;
    }

    public int getScreenWidthPixels() {
        return screenWidthPixels;
    }
}
