/*
 * Holds process-wide privacy switches, app and device identity values, a location and three
 * extension maps in one lazily created singleton. Callers get it through getInstance and fill it
 * with setters. Each setter overwrites its field without validation, so the last write wins and
 * null is accepted.
 */
package com.pribefen.android.gm.adapter;

import com.pribefen.android.model.YFLocation;

import java.util.List;
import java.util.Map;

public class YFInitManager {

    /**
     * The permission flags start out allowed (true), while limitPersonal and closeAppReceiver
     * start out false until a setter changes them.
     */
    protected boolean canUseLocation = true;
    boolean canUsePhoneState = true;
    boolean canUseWifiState = true;
    boolean canUseWriteExternal = true;
    boolean canUseOaid = true;
    boolean canUseAndroidId = true;
    boolean canUseAppList = true;
    boolean limitPersonal = false;
    boolean closeAppReceiver = false;
    /**
     * These are static, so they are shared by every caller and are not tied to the instance.
     */
    public static String sdkVersion = "6.1.0.0";
    public static String networkName = "YF";
    String appPackage;
    String appName;
    String appVer;
    String devImei;
    String devOaid;
    String devAndroidId;
    List<String> devAppList;
    String devMacAddress;
    /**
     * volatile makes a thread that reads a non-null reference see a fully constructed object,
     * which the double-checked locking in getInstance depends on.
     */
    private static volatile YFInitManager sInstance;
    private volatile boolean isInit;
    YFLocation yfLocation;
    Map<String, Object> extDefine;
    Map<String, Object> userDefine;
    Map<String, Object> customDefine;

    /**
     * The constructor is private so that getInstance is the only way to get an instance.
     */
    private YFInitManager() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static YFInitManager getInstance() {
        if (sInstance == null) {
            synchronized (YFInitManager.class) {
                if (sInstance == null) {
                    sInstance = new YFInitManager();
                }
            }
        }
        return sInstance;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setCanUseAndroidId(boolean canUseAndroidId) {
        this.canUseAndroidId = canUseAndroidId;
    }

    public void setCanUseAppList(boolean canUseAppList) {
        this.canUseAppList = canUseAppList;
    }

    public void setCanUseLocation(boolean canUseLocation) {
        this.canUseLocation = canUseLocation;
    }

    public void setCanUseOaid(boolean canUseOaid) {
        this.canUseOaid = canUseOaid;
    }

    public void setCanUsePhoneState(boolean canUsePhoneState) {
        this.canUsePhoneState = canUsePhoneState;
    }

    public void setCanUseWifiState(boolean canUseWifiState) {
        this.canUseWifiState = canUseWifiState;
    }

    public void setCanUseWriteExternal(boolean canUseWriteExternal) {
        this.canUseWriteExternal = canUseWriteExternal;
    }

    public void setCloseAppReceiver(boolean closeAppReceiver) {
        this.closeAppReceiver = closeAppReceiver;
    }

    /**
     * The caller's map reference is stored as is, so later changes the caller makes to that map
     * show up here.
     */
    public void setCustomDefine(Map<String, Object> customDefine) {
        this.customDefine = customDefine;
    }

    public void setDevAndroidId(String devAndroidId) {
        this.devAndroidId = devAndroidId;
    }

    /**
     * The caller's list is kept by reference and is not copied.
     */
    public void setDevAppList(List<String> devAppList) {
        this.devAppList = devAppList;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }

    public void setDevMacAddress(String devMacAddress) {
        this.devMacAddress = devMacAddress;
    }

    public void setDevOaid(String devOaid) {
        this.devOaid = devOaid;
    }

    public void setExtDefine(Map<String, Object> extDefine) {
        this.extDefine = extDefine;
    }

    public void setLimitPersonal(boolean limitPersonal) {
        this.limitPersonal = limitPersonal;
    }

    public void setUserDefine(Map<String, Object> userDefine) {
        this.userDefine = userDefine;
    }


    /**
     * Passing null clears any location set earlier.
     */
    public void setYfLocation(YFLocation yfLocation) {
        this.yfLocation = yfLocation;
    }

}
