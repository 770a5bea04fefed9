/*
 * Gathers device, screen, network, carrier, battery and identifier data and packs it into JSON
 * objects for the SDK, reading the app context through StarsCoreSdk. One shared instance is
 * reached through getInstance, and most getters cache their answer in a field, treating null or
 * empty as not yet known, so a failed lookup is simply tried again on the next call. Identifier
 * getters defer to PrivacyConfig, which can either supply a value or forbid reading the device.
 * The MD5 getters and getGuid read the raw oaid, androidId and imei fields rather than calling
 * their getters, so the raw getters must run first, as getBasicInfo and getDeviceInfo do.
 */
package com.selvavio.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.system.Os;
import android.system.StructStat;
import android.system.StructTimespec;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.PrivacyConfig;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.HashUtils;
import com.selvavio.core.util.RomUtils;
import com.selvavio.oaid.DeviceIdentifier;
import com.selvavio.oaid.IGetter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Screen width in pixels, shared by every instance; zero means not yet read, so getDeviceInfo
     * queries the display only until a nonzero value is stored.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Density in dots per inch from DisplayMetrics.densityDpi, cached by getDeviceInfo on the same
     * zero-means-unknown rule.
     */
    public static int dpi;
    /**
     * Physical pixels per inch cached by getPpi; it stays zero if the diagonal could not be
     * measured, so the measurement is repeated.
     */
    public static int ppi;
    /**
     * OAID strings in this list are never used as a guid source in getGuid, even when non-empty.
     */
    public static final List<String> INVALID_IDS = new LinkedList<String>() {{
        add("00000000-0000-0000-0000-000000000000");
        add("00000000000000000000000000000000");
    }};
    public String oaid;
    public String androidId;
    /**
     * Volatile so the double-checked read in getGuid sees a value written by another thread under
     * lock.
     */
    public volatile String guid;
    public String oaidMd5;
    public String androidIdMd5;
    /**
     * Volatile because the WebView user agent is written on the main thread and read from whatever
     * thread calls getUserAgent.
     */
    public volatile String userAgent;
    public String osVersion;
    public String brand;
    public String model;
    public int carrierType;
    public int connType;
    public String imei;
    public String imeiMd5;
    public float batteryPct;
    public boolean isCharging;
    public String chargingType;
    public String dataDirStamp;
    public String dataDirStampMd5;
    public String compileTime;
    public String marketVersion;
    public String hmsVersion;
    public String bootMark;
    public String updateMark;

    /**
     * Monitor that serialises the first-time load or creation of guid.
     */
    public final Object lock = new Object();

    /**
     * Initialization-on-demand holder: INSTANCE is built when Holder is first touched, and class
     * initialisation makes that thread-safe without explicit locking.
     */
    public static class Holder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public static DeviceInfo getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Identifier subset of getDeviceInfo; each raw getter runs before its hash getter so the hash
     * sees the freshly loaded field.
     */
    public JSONObject getBasicInfo() {
        JSONObject basicInfo = new JSONObject();
        try {
            basicInfo.put("os", 2);
            basicInfo.put("osv", getOsVersion());
            basicInfo.put("brand", getBrand());
            basicInfo.put("model", getModel());
            basicInfo.put("m0r", getImei());
            basicInfo.put("m0e", getImeiMd5());
            basicInfo.put("m1r", getAndroidId());
            basicInfo.put("m1e", getAndroidIdMd5());
            basicInfo.put("m2r", getOaid());
            basicInfo.put("m2e", getOaidMd5());
        } catch (Exception e) {
            Timber.e(e);
        }
        return basicInfo;
    }


    public JSONObject getBatteryInfo() {
        JSONObject batteryInfo = new JSONObject();

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast only returns the last
        // broadcast intent, so nothing has to be unregistered afterwards.
        Intent batteryStatus = StarsCoreSdk.getInstance().getContext().registerReceiver(null, intentFilter);

        if (batteryStatus != null) {
            try {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Percentage from level and scale, e.g. level 45 and scale 100 give 45.0; a scale
                // of 0 yields a non-finite float that JSONObject.put rejects, and the catch then
                // returns an empty object.
                batteryPct = (level * 100.0f) / scale;

                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, since it is still on external power.
                isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL);

                int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // Any plug value outside the three listed, including the -1 default for an
                // unplugged device, stays "Unknown".
                chargingType = "Unknown";
                if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                    chargingType = "AC";
                } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                    chargingType = "USB";
                } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    chargingType = "Wireless";
                }

                batteryInfo.put("batteryPct", batteryPct);
                batteryInfo.put("isCharging", isCharging);
                batteryInfo.put("chargingType", chargingType);

            } catch (Exception e) {
                Timber.e(e);
            }
        }

        return batteryInfo;
    }

    /**
     * Codes: 3 for a TV or leanback device, 1 for a large or extra-large screen, 2 for a device
     * with telephony, otherwise 0. The checks run in that order, so a tablet with telephony
     * reports 1.
     */
    public int getDeviceType() {
        try {
            PackageManager pm = StarsCoreSdk.getInstance().getContext().getPackageManager();

            if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                    pm.hasSystemFeature("android.hardware.type.television") ||
                    pm.hasSystemFeature("android.software.leanback_only")) {
                return 3;
            }

            try {
                int screenSize = StarsCoreSdk.getInstance().getContext().getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK;
                boolean isTablet = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                        || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

                DisplayMetrics metrics = StarsCoreSdk.getInstance().getContext().getResources()
                        .getDisplayMetrics();
                // This local shadows the static dpi field and is not cached; a density of 2.0
                // gives 320.
                float dpi = metrics.density * 160f;

                if (isTablet && dpi >= 160) {
                    return 1;
                }

            } catch (Exception e) {
                Timber.e(e);
            }

            if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return 2;
            }

        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }

        return 0;
    }

    /**
     * Returns the kernel boot id, read once and cached while non-empty; a null or empty cache
     * triggers a fresh read.
     */
    public String getBootMark() {
        String mark = bootMark;
        if (TextUtils.isEmpty(mark)) {
            FileInputStream inputStream = null;
            try {
                File file = new File("/proc/sys/kernel/random/boot_id");
                if (!file.exists()) {
                    // With no boot_id file the current cache, possibly null, is returned
                    // unchanged.
                    return bootMark;
                }

                inputStream = new FileInputStream(file);
                // Only the first line is read; a null line throws NullPointerException, which the
                // Throwable branch turns into an empty string.
                bootMark = new BufferedReader(new InputStreamReader(inputStream)).readLine().trim();
                try {
                    // Cuts the value to 36 characters; a shorter line makes substring throw, and
                    // the ignored catch keeps the trimmed line whole.
                    bootMark = bootMark.substring(0, 36);
                } catch (Throwable ignored) {
                }

            } catch (IOException e) {
                // read failure leaves the current value untouched
            } catch (Throwable e) {
                bootMark = "";
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        // A close failure discards the value just read, so the next call reads the
                        // file again.
                        bootMark = "";
                    }
                }
            }
        }
        return bootMark;
    }

    /**
     * Formats the last access time of /data/data as seconds, a dot, then nanoseconds without
     * zero-padding, e.g. 1000 s and 5 ns give "1000.5".
     */
    public String getUpdateMark() {
        String mark = updateMark;
        if (TextUtils.isEmpty(mark)) {
            try {
                StructStat stat = Os.stat("/data/data");
                StructTimespec timespec = stat.st_atim;
                // The success path returns without storing into updateMark, so the directory is
                // stat'ed again on every call.
                return timespec.tv_sec + "." + timespec.tv_nsec;
            } catch (Throwable e) {
                // Only a failure is stored, and an empty value still counts as unknown, so the
                // next call tries again.
                updateMark = "";
            }
        }
        return updateMark;
    }

    /**
     * The network is probed again on every call, so a switch to Wi-Fi or a lost connection shows
     * at once. Wi-Fi returns 1; mobile networks map to 5, 4, 3 or 2 by generation; anything else 0.
     */
    public int getConnType() {
        // Resetting first makes the cached-value check below always pass, so no earlier result is
        // ever reused.
        connType = 0;
        if (connType == 0) {
            try {
                ConnectivityManager cm = (ConnectivityManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    // No connectivity service or no active network reports 0 and stores it.
                    return connType = 0;
                }
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni == null) {
                    return connType = 0;
                }
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                }
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    int subType = ni.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return connType = 5;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return connType = 4;

                        // These four subtypes map to 3; any mobile subtype not listed, for example
                        // HSPA, falls to the default and reports 0.
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return connType = 3;

                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return connType = 2;

                        default:
                            return connType = 0;
                    }
                }
            } catch (Exception e) {
                // Errors from the service or the network query also report 0.
                connType = 0;
            }
        }
        return connType;
    }

    /**
     * Maps the network operator name to 1, 2, 3 or 4 by matching Chinese or English operator names
     * and short codes. Zero means unknown and is not kept, so an unmatched name is examined again
     * on the next call.
     */
    public int getCarrier() {
        try {
            if (carrierType == 0) {
                TelephonyManager tm = (TelephonyManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return carrierType;
                }
                String operatorName = tm.getNetworkOperatorName();
                if (operatorName == null || operatorName.isEmpty()) {
                    return carrierType;
                }
                // Upper-casing lets the English patterns match whatever case the operator name
                // uses; the Chinese patterns are unaffected.
                String lowerOper = operatorName.toUpperCase();
                // Groups are tested in this order and the first hit wins, so a name containing
                // "CM" is taken as 1 even if a later pattern would also match.
                if (lowerOper.contains("移动") || lowerOper.contains("CHINA MOBILE") ||
                        lowerOper.contains("CMCC") || lowerOper.contains("CM")) {
                    carrierType = 1;
                } else if (lowerOper.contains("联通") || lowerOper.contains("CHINA UNICOM") ||
                        lowerOper.contains("CU") || lowerOper.contains("CUN")) {
                    carrierType = 2;
                } else if (lowerOper.contains("电信") || lowerOper.contains("CHINA TELECOM") ||
                        lowerOper.contains("CHN-CT") || lowerOper.contains("CT")) {
                    carrierType = 3;
                } else if (lowerOper.contains("铁通") || lowerOper.contains("CHINA TIETONG") ||
                        lowerOper.contains("TIETONG")) {
                    carrierType = 4;
                }
            }
        } catch (Exception e) {
            carrierType = 0;
        }
        return carrierType;
    }

    /**
     * Reads Build.BRAND once and keeps it; an empty value is re-read on the next call.
     */
    public String getBrand() {
        try {
            if (TextUtils.isEmpty(brand)) {
                brand = Build.BRAND;
            }
        } catch (Exception e) {
            brand = "";
        }
        return brand;
    }


    public String getModel() {
        try {
            if (TextUtils.isEmpty(model)) {
                model = Build.MODEL;
            }
        } catch (Exception e) {
            model = "";
        }
        return model;
    }

    /**
     * Reports the user-visible Android release string, cached after the first non-empty read.
     */
    public String getOsVersion() {
        try {
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE;
            }
        } catch (Exception e) {
            osVersion = "";
        }
        return osVersion;
    }

    /**
     * The first call returns the JVM http.agent property right away and schedules a lookup of the
     * WebView default user agent on the main looper. Once that runnable has run, later calls
     * return the WebView value from the cache.
     */
    public String getUserAgent() {
        try {
            if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    userAgent = WebSettings.getDefaultUserAgent(StarsCoreSdk.getInstance().getContext());
                }
            });
            return System.getProperty("http.agent");
        } catch (Exception e) {
            userAgent = "";
        }
        return userAgent;
    }

    /**
     * Double-checked lazy load: an unlocked read of the volatile field, then a second check under
     * lock so that only one thread loads or creates the guid.
     */
    public String getGuid() {
        try {
            if (TextUtils.isEmpty(guid)) {
                synchronized (lock) {
                    if (!TextUtils.isEmpty(guid)) {
                        return guid;
                    }
                    try {
                        // A guid saved earlier in the "SA" preferences wins, which keeps the value
                        // stable across restarts.
                        guid = StarsCoreSdk.getInstance().getContext().getSharedPreferences("SA", Context.MODE_PRIVATE)
                                .getString("guid", "");
                        if (TextUtils.isEmpty(guid)) {
                            // For a new guid the preference order is a non-empty OAID outside
                            // INVALID_IDS, then the Android ID, then a random UUID. These are the
                            // current fields, so an OAID still pending an asynchronous fetch is
                            // not used.
                            if (!TextUtils.isEmpty(oaid) && !INVALID_IDS.contains(oaid)) {
                                guid = oaid;
                            } else if (!TextUtils.isEmpty(androidId)) {
                                guid = androidId;
                            } else {
                                guid = UUID.randomUUID().toString();
                            }
                            Context context = StarsCoreSdk.getInstance().getContext();
                            try {
                                SharedPreferences.Editor editor = context
                                        .getSharedPreferences("SA", Context.MODE_PRIVATE).edit();
                                editor.putString("guid", guid);
                                // apply writes in the background; if the editor throws, the guid
                                // is still kept in memory for this process.
                                editor.apply();
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the load or choice blanks the guid, so the next call goes
                        // through the whole sequence again.
                        guid = "";
                        Timber.e(e, "GUID save failed, clearing memory cache to ensure consistency.");
                    }
                }
                return guid;
            }
        } catch (Exception e) {
            return "";
        }
        return guid;
    }

    /**
     * When OAID use is forbidden, only the value PrivacyConfig supplies, or "", is returned.
     * Otherwise a supplied value wins and is persisted; failing that, the cache, then the "oaid"
     * preference, then an asynchronous DeviceIdentifier fetch are tried.
     */
    public String getOaid() {
        try {
            PrivacyConfig privacyConfig = StarsCoreSdk.getInstance().getPrivacyConfig();
            if (!privacyConfig.isCanUseOaid()) {
                oaid = privacyConfig.getOaid();
                if (TextUtils.isEmpty(oaid)) {
                    oaid = "";
                }
                return oaid;
            }

            try {
                if (!TextUtils.isEmpty(privacyConfig.getOaid())) {
                    oaid = privacyConfig.getOaid();
                    OaidStore.saveOaid(StarsCoreSdk.getInstance().getContext(), oaid);
                    return oaid;
                }

                if (TextUtils.isEmpty(oaid)) {
                    oaid = StarsCoreSdk.getInstance().getContext().getSharedPreferences("SA", Context.MODE_PRIVATE)
                            .getString("oaid", "");
                    if (TextUtils.isEmpty(oaid)) {
                        // The fetch result arrives through a callback, so this call returns the
                        // still-empty field and the identifier appears on a later call.
                        DeviceIdentifier.getOAID(StarsCoreSdk.getInstance().getContext(), new IGetter() {
                            @Override
                            public void onOAIDGetComplete(String result) {
                                // The result is applied only if nothing has filled the field in
                                // the meantime, and only a non-empty result is saved.
                                if (TextUtils.isEmpty(oaid)) {
                                    oaid = result;
                                    if (!TextUtils.isEmpty(oaid)) {
                                        OaidStore.saveOaid(StarsCoreSdk.getInstance().getContext(), oaid);
                                    }
                                }
                            }

                            @Override
                            public void onOAIDGetError(Exception error) {
                                // A fetch error leaves the field empty, so the next call starts
                                // another fetch.
                                oaid = "";
                            }
                        });
                    }
                }
            } catch (Exception e) {
                oaid = "";
            }
        } catch (Exception e) {
            oaid = "";
        }
        return oaid;
    }

    /**
     * MD5 of the cached oaid field; an empty field gives "", which is not kept, so the hash is
     * computed once getOaid has loaded a value.
     */
    public String getOaidMd5() {
        try {
            if (TextUtils.isEmpty(oaidMd5)) {
                if (!TextUtils.isEmpty(oaid)) {
                    oaidMd5 = HashUtils.calculateHash(oaid, "MD5");
                } else {
                    oaidMd5 = "";
                }
            }
        } catch (Exception e) {
            oaidMd5 = "";
        }
        return oaidMd5;
    }

    /**
     * Same policy as getOaid: a forbidden read returns the PrivacyConfig value or "", and an
     * allowed read prefers a supplied value before querying Settings.Secure once.
     */
    public String getAndroidId() {
        String id;
        PrivacyConfig privacyConfig = StarsCoreSdk.getInstance().getPrivacyConfig();
        if (!privacyConfig.isCanUseAndroidId()) {
            androidId = privacyConfig.getAndroidId();
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
            return androidId;
        }
        try {
            if (!TextUtils.isEmpty(privacyConfig.getAndroidId())) {
                androidId = privacyConfig.getAndroidId();
                return androidId;
            }

            if (TextUtils.isEmpty(androidId)) {
                try {
                    id = Settings.Secure.getString(StarsCoreSdk.getInstance().getContext().getContentResolver(), "android_id");
                    // A null result and this one fixed value are both stored as empty rather than
                    // used as the identifier.
                    if (id != null && !"9774d56d682e549c".equals(id)) {
                        androidId = id;
                    } else {
                        androidId = "";
                    }
                } catch (Exception e) {
                    androidId = "";
                }
            }
        } catch (Exception e) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * Hashes the androidId field only after getAndroidId has filled it; an empty field yields ""
     * and is retried later.
     */
    public String getAndroidIdMd5() {
        try {
            if (TextUtils.isEmpty(androidIdMd5)) {
                if (!TextUtils.isEmpty(androidId)) {
                    androidIdMd5 = HashUtils.calculateHash(androidId, "MD5");
                } else {
                    androidIdMd5 = "";
                }
            }
        } catch (Exception e) {
            androidIdMd5 = "";
        }
        return androidIdMd5;
    }

    /**
     * The value comes only from PrivacyConfig.getDevImei. When phone-state use is allowed and the
     * config supplies nothing, the earlier value is kept, or "" if there is none.
     */
    public String getImei() {
        PrivacyConfig privacyConfig = StarsCoreSdk.getInstance().getPrivacyConfig();
        if (privacyConfig.isCanUsePhoneState()) {
            try {
                if (!TextUtils.isEmpty(privacyConfig.getDevImei())) {
                    imei = privacyConfig.getDevImei();
                } else if (TextUtils.isEmpty(imei)) {
                    imei = "";
                }
            } catch (Exception e) {
                imei = "";
            }
        } else {
            imei = privacyConfig.getDevImei();
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        }

        return imei;
    }


    /**
     * Hashes the imei field with MD5; an empty field gives "" and the hash is recomputed once imei
     * is set.
     */
    public String getImeiMd5() {
        try {
            if (TextUtils.isEmpty(imeiMd5)) {
                if (!TextUtils.isEmpty(imei)) {
                    imeiMd5 = HashUtils.calculateHash(imei, "MD5");
                } else {
                    imeiMd5 = "";
                }
            }
        } catch (Exception e) {
            imeiMd5 = "";
        }
        return imeiMd5;
    }

    // Pixels per inch from the screen diagonal in pixels and in inches
    public static int getPpi() {
        try {
            if (ppi == 0) {
                WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // These locals shadow the static screen fields, which are left untouched here.
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                double diagonalInches = Math.sqrt(Math.pow(screenWidth / (double) metrics.xdpi, 2) +
                        Math.pow(screenHeight / (double) metrics.ydpi, 2));
                double diagonalPixels = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
                // A zero diagonal, such as from zero xdpi and ydpi, would divide by zero, so ppi
                // is left at 0.
                if (diagonalInches > 0) {
                    ppi = (int) (diagonalPixels / diagonalInches);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            ppi = 0;
        }
        return ppi;
    }

    /**
     * Picks the app-store package for the detected ROM, checking Huawei first, and reports that
     * package's version code. An unmatched ROM or missing store gives "", which is retried on the
     * next call.
     */
    public String getMarketVersion() {
        try {
            if (TextUtils.isEmpty(marketVersion)) {
                String packageName = null;
                if (RomUtils.isHuawei()) {
                    packageName = "com.huawei.appmarket";
                } else if (RomUtils.isHonor()) {
                    packageName = "com.hihonor.appmarket";
                } else if (RomUtils.isVivo()) {
                    packageName = "com.bbk.appstore";
                } else if (RomUtils.isXiaomi()) {
                    packageName = "com.xiaomi.market";
                } else if (RomUtils.isOppo()) {
                    packageName = "com.heytap.market";
                }
                if (packageName != null) {
                    marketVersion = getPackageVersionCode(packageName);
                }
                if (marketVersion == null) {
                    marketVersion = "";
                }
            }
        } catch (Exception e) {
            marketVersion = "";
        }
        return marketVersion;
    }

    /**
     * Returns the integer versionCode as text, or "" when the package is not installed or the
     * lookup fails.
     */
    public final String getPackageVersionCode(String packageName) {
        try {
            android.content.pm.PackageInfo pInfo = StarsCoreSdk.getInstance().getContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            return String.valueOf(pInfo.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the full device payload. The order matters: raw identifiers are fetched before their
     * hashes, and getOaid and getAndroidId run before getGuid so the guid can draw on them.
     */
    public JSONObject getDeviceInfo(boolean complete) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("ua", getUserAgent());
            deviceInfo.put("os", 2);
            deviceInfo.put("osv", getOsVersion());
            deviceInfo.put("device_type", getDeviceType());

            try {
                // Each screen dimension is read from the default display only while its static
                // cache is zero, so a read that returns zero is repeated.
                if (screenWidth == 0) {
                    WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    screenWidth = metrics.widthPixels;
                }
            } catch (Exception e) {
                Timber.e(e);
                screenWidth = 0;
            }
            deviceInfo.put("sw", screenWidth);
            try {
                if (screenHeight == 0) {
                    WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    screenHeight = metrics.heightPixels;
                }
            } catch (Exception e) {
                Timber.e(e);
                screenHeight = 0;
            }
            deviceInfo.put("sh", screenHeight);
            try {
                if (dpi == 0) {
                    WindowManager wm = (WindowManager) StarsCoreSdk.getInstance().getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    dpi = metrics.densityDpi;
                }
            } catch (Exception e) {
                Timber.e(e);
                dpi = 0;
            }
            deviceInfo.put("dpi", dpi);
            deviceInfo.put("ppi", getPpi());
            deviceInfo.put("conn_type", getConnType());
            deviceInfo.put("carrier", getCarrier());
            deviceInfo.put("brand", getBrand());
            deviceInfo.put("model", getModel());
            deviceInfo.put("m0r", getImei());
            deviceInfo.put("m0e", getImeiMd5());
            deviceInfo.put("m1r", getAndroidId());
            deviceInfo.put("m1e", getAndroidIdMd5());
            deviceInfo.put("m2r", getOaid());
            deviceInfo.put("m2e", getOaidMd5());
            try {
                // not collected, always sent empty
                dataDirStamp = "";
            } catch (Exception e) {
                dataDirStamp = "";
            }
            // dataDirStamp is always "" here, so dataDirStampMd5 stays null; JSONObject.put with a
            // null value removes the key, so "m4e" is left out.
            deviceInfo.put("m4r", dataDirStamp);
            try {
                if (TextUtils.isEmpty(dataDirStampMd5)) {
                    if (!TextUtils.isEmpty(dataDirStamp)) {
                        dataDirStampMd5 = HashUtils.calculateHash(dataDirStamp, "MD5");
                    }
                }
            } catch (Exception e) {
                dataDirStampMd5 = "";
            }
            deviceInfo.put("m4e", dataDirStampMd5);
            deviceInfo.put("m8r", getGuid());
            deviceInfo.put("boot_mark", getBootMark());
            deviceInfo.put("update_mark", getUpdateMark());

            JSONObject detail = new JSONObject();
            try {
                if (TextUtils.isEmpty(compileTime)) {
                    // Build.TIME is in milliseconds, so dividing by 1000 gives seconds, e.g.
                    // 1500000 becomes "1500".
                    compileTime = String.valueOf((Build.TIME / 1000));
                }
            } catch (Exception e) {
                compileTime = "";
            }

            detail.put("compile_time", compileTime);
            detail.put("ag_ver", getMarketVersion());
            try {
                if (TextUtils.isEmpty(hmsVersion)) {
                    // An empty version code means this package is absent, and the lookup runs
                    // again on the next call.
                    hmsVersion = getPackageVersionCode("com.huawei.hwid");
                }
            } catch (Exception e) {
                hmsVersion = "";
            }
            detail.put("hms_ver", hmsVersion);
            deviceInfo.put("detail", detail);
            // Battery data is not cached and is read fresh from the sticky broadcast on each call.
            deviceInfo.put("battery", getBatteryInfo());
        } catch (Exception e) {
            Timber.e(e);
        }
        return deviceInfo;
    }
}
