/*
 * Resolves and caches the device identifiers and attributes the SDK sends: request IDs, Android
 * ID, IMEI, IMSI, OAID, a generated device ID, user agent, location and MAC. Most resolvers look
 * up a value in this order: the in-memory static field, then a value supplied by
 * YoCustomController, then a DeviceUtil read gated by the caller's and the controller's flags,
 * then the secure string kept in PrefsStore "YoSDKDefault". Values found in the controller or
 * device steps are written to both the static field and PrefsStore. The static fields are shared
 * without locking; only generateDeviceId takes a lock, on DeviceInfo.class.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.core.YoCustomController;
import com.quaralix.sdk.core.YoLocationProvider;

import java.util.UUID;

/**
 * Device相关信息
 */
public final class DeviceInfo {
    /**
     * 获得请求的唯一token
     */
    public static String generateRequestId(boolean canUseAndroidId, YoCustomController customController) {
        // The Android ID may be unresolved and is then appended as "null". The random UUID makes
        // each call's MD5 hex distinct even within the same millisecond.
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceInfo.resolveAndroidId(canUseAndroidId, customController));
        builder.append(UUID.randomUUID().toString());
        builder.append(System.currentTimeMillis());
        //获得开机到现在的纳秒数
        builder.append(SystemClock.elapsedRealtimeNanos());
        return HashUtil.md5Hex(builder.toString());
    }

    public static String androidId;
    public static String resolveAndroidId(boolean canUseAndroidId, YoCustomController customController) {
        String value = androidId;
        if (!TextUtils.isEmpty(value)) {
            return androidId;
        }
        boolean controllerAllows = true;
        //FS1:尝试从customController获取
        if (null != customController) {
            String controllerAndroidId = customController.getAndroidId();
            // The field takes the controller's value even when it is empty, and the early return
            // above fires only on a non-empty value, so later calls retry.
            androidId = controllerAndroidId;
            if (!TextUtils.isEmpty(controllerAndroidId)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spAN0oOo", androidId);
                return controllerAndroidId;
            }
            // The controller can veto the device read; with no controller, only canUseAndroidId
            // decides.
            controllerAllows = customController.isCanUseAndroidId();
        }
        //FS2:获取AndroidId
        if (controllerAllows && canUseAndroidId) {
            String deviceAndroidId = DeviceUtil.getAndroidId(ContextUtil.getContext());
            androidId = deviceAndroidId;
            if (!TextUtils.isEmpty(deviceAndroidId)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spAN0oOo", androidId);
                return deviceAndroidId;
            }
        }
        //FS3：缓存中获得
        String storageValue = PrefsStore.getInstance("YoSDKDefault").getSecureString("spAN0oOo", null);
        if (!TextUtils.isEmpty(storageValue)) {
            return storageValue;
        }
        //其它情况：返回null
        return null;
    }

    public static String imei;
    /**
     * Same order and caching as resolveAndroidId, using the phone-state flags and storage key
     * "spEIO000".
     */
    public static String resolveImei(boolean canUsePhoneState, YoCustomController customController) {
        String value = imei;
        if (!TextUtils.isEmpty(value)) {
            return imei;
        }
        boolean controllerAllows = true;
        //FS1:尝试从customController获取
        if (null != customController) {
            String devImei = customController.getDevImei();
            imei = devImei;
            if (!TextUtils.isEmpty(devImei)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spEIO000", imei);
                return devImei;
            }
            // The device read needs both this controller flag and the caller's canUsePhoneState to
            // be true.
            controllerAllows = customController.isCanUsePhoneState();
        }
        //FS2:获取IMEI
        if (controllerAllows && canUsePhoneState) {
            String deviceImei = DeviceUtil.getIMEI(ContextUtil.getContext());
            imei = deviceImei;
            if (!TextUtils.isEmpty(deviceImei)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spEIO000", imei);
                return deviceImei;
            }
        }
        //FS3：缓存中获得
        String storageValue = PrefsStore.getInstance("YoSDKDefault").getSecureString("spEIO000", null);
        if (!TextUtils.isEmpty(storageValue)) {
            return storageValue;
        }
        //其它情况：返回null
        return null;
    }

    public static String imsi;
    /**
     * Unlike IMEI, there is no caller flag here; only the controller's isCanUsePhoneState gates
     * the device read, and without a controller the read is always attempted.
     */
    public static String resolveImsi(YoCustomController customController) {
        String devImsi = imsi;
        if (!TextUtils.isEmpty(devImsi)) {
            return imsi;
        }
        //FS1:尝试从customController获取
        boolean canUsePhoneState = true;
        if (null != customController) {
            devImsi = customController.getDevImsi();
            imsi = devImsi;
            if (!TextUtils.isEmpty(devImsi)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spSI0oo0", imsi);
                return devImsi;
            }
            canUsePhoneState = customController.isCanUsePhoneState();
        }
        //FS2:获取Imsi
        if (canUsePhoneState && canUsePhoneState) {
            String deviceImsi = DeviceUtil.getIMSI(ContextUtil.getContext());
            imsi = deviceImsi;
            if (!TextUtils.isEmpty(deviceImsi)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spSI0oo0", imsi);
                return deviceImsi;
            }
        }
        //FS3：缓存中获得
        String storageValue = PrefsStore.getInstance("YoSDKDefault").getSecureString("spSI0oo0", null);
        if (!TextUtils.isEmpty(storageValue)) {
            return storageValue;
        }
        //其它情况：返回null
        return null;
    }

    public static String oaid;
    /**
     * canReadOaid gates direct OAID reads; a value the controller supplies is used regardless
     * of it.
     */
    public static String resolveOaid(boolean canReadOaid, YoCustomController customController) {
        // The controller is not asked for permission here; only canReadOaid gates the device read.
        String value = oaid;
        if (!TextUtils.isEmpty(value)) {
            Logger.v(new Object[]{"Device-OAID: 已有值", oaid});
            return oaid;
        }
        //FS1:尝试从customController获取
        if (null != customController) {
            String controllerOaid = customController.getOaid();
            oaid = controllerOaid;
            if (!TextUtils.isEmpty(controllerOaid)) {
                //塞进存储
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spOD0oO0", controllerOaid);
                Logger.v(new Object[]{"Device-OAID: 开发者已传入", controllerOaid});
                return controllerOaid;
            }
        }
        //FS2:尝试获取Oaid
        if (canReadOaid) {
            // The callback may deliver a value asynchronously; a non-empty value then updates both
            // the field and storage, independently of this call's return value.
            String deviceOaid = DeviceUtil.getOAID(ContextUtil.getContext(), new SuccessCallback() {
                @Override
                public final void onSuccess(Object s) {
                    // 回调中拿到的值同样缓存
                    if (!TextUtils.isEmpty((String)s)) {
                        oaid = (String)s;
                        //塞进存储
                        PrefsStore.getInstance("YoSDKDefault").putSecureString("spOD0oO0", oaid);
                    }
                }
            });
            // The synchronous result replaces the field even when it is empty, and the stored copy
            // below is returned without being cached.
            oaid = deviceOaid;
            if (!TextUtils.isEmpty(deviceOaid)) {
                //FS1:此时将值进行缓冲到存储中
                PrefsStore.getInstance("YoSDKDefault").putSecureString("spOD0oO0", deviceOaid);
                return deviceOaid;
            }
        }
        //FS3：存储中获取
        String storageValue = PrefsStore.getInstance("YoSDKDefault").getSecureString("spOD0oO0", null);
        if (!TextUtils.isEmpty(storageValue)) {
            Logger.v(new Object[]{"Device-OAID: 未获取到，使用上次缓存", storageValue});
            return storageValue;
        }
        return null;
    }

    public static String generatedId;
    /**
     * The lookup order is the memory field, then storage key "spMAooO0", then a new ID built under
     * a lock.
     */
    public static String generateDeviceId(Context context, String prefix) {
        String value = generatedId;
        if (!TextUtils.isEmpty(value)) {
            return value;//获取内存缓存的Id值
        }
        //FS2:获取本地存储的Id值
        String id = PrefsStore.getInstance("YoSDKDefault").getSecureString("spMAooO0", "");
        // An empty stored value leaves the field empty, so generation proceeds.
        generatedId = id;
        if (!TextUtils.isEmpty(id)) {
            return generatedId;
        }
        //FS3：自生成Id
        synchronized (DeviceInfo.class) {
            // Rechecked inside the lock so that concurrent first callers generate only one ID.
            if (TextUtils.isEmpty(generatedId)) {
                StringBuilder builder = new StringBuilder();
                Context resolvedContext = ContextUtil.getContext(context);
                //#1：增加最外面的一层字符串
                if (!TextUtils.isEmpty(prefix)) {
                    builder.append(prefix);
                }
                //#2：CPU频率
                builder.append(DeviceUtil.getCpuFrequency())
                        //#3：屏幕宽高
                        .append(DeviceUtil.getScreenWidth(resolvedContext))
                        .append(DeviceUtil.getScreenHeight(resolvedContext))
                        //#4：当前时间
                        .append(System.currentTimeMillis());
                try {
                    // String.hashCode rendered with Integer.toHexString has no leading zeros and
                    // negative hashes become eight digits, e.g. 255 gives "ff" and -1 gives
                    // "ffffffff". Because the input includes the current time, the ID stays stable
                    // only through storage.
                    generatedId = Integer.toHexString(builder.toString().hashCode());
                } catch (Exception e) {
                }
            }
            value = generatedId;
        }
        //FS5：进行本地缓存
        generatedId = value;
        if (!TextUtils.isEmpty(value)) {
            // Persisting the ID lets later calls find it at the storage step instead of generating
            // a new one.
            PrefsStore.getInstance("YoSDKDefault").putSecureString("spMAooO0", generatedId);
            return generatedId;
        }
        //FS6：返回
        return generatedId;
    }

    // userAgent 内存缓存
    public static String userAgent;
    public static String resolveUserAgent() {
        SharedPreferences prefs;
        String value = userAgent;
        // This is a null check, not an emptiness check. Only a web user agent is cached in the
        // field; values from storage or the local fallback are returned uncached, so those lookups
        // repeat.
        if (value != null) {
            return userAgent;
        }
        String userAgentWeb = DeviceUtil.getUserAgentWeb();
        Logger.v(new Object[]{"userAgent fromWeb=", userAgentWeb});
        if (userAgentWeb == null) {
            //FS1:从Sp读取
            prefs = PrefsStore.getInstance("YoSDKDefault").getPrefs();
            userAgentWeb = null;
            if (prefs != null) {
                userAgentWeb = prefs.getString("spSAOoO0", null);
            }
            Logger.v(new Object[]{"userAgent fromSp=", userAgentWeb});
        } else {
            //FS2:本地存储
            userAgent = userAgentWeb;
            //Sp存储
            PrefsStore.getInstance("YoSDKDefault").putString("spSAOoO0", userAgentWeb);
        }
        if (null == userAgentWeb) {
            userAgentWeb = DeviceUtil.getUserAgentWebLocal(ContextUtil.getContext());
            Logger.v(new Object[]{"userAgent fromLocal=", userAgentWeb});
        }
        return userAgentWeb;
    }

    /**
     * Returns {longitude, latitude, source}, where source is 3.0 for a controller-supplied
     * provider and 1.0 for a device read; it returns null when neither is available. Nothing is
     * cached.
     */
    public static double[] resolveLocation(YoCustomController customController) {
        boolean canUseLocation = true;
        if (null != customController) {
            YoLocationProvider provider = customController.getLocation();
            // A controller location provider takes priority regardless of isCanUseLocation.
            if (provider != null) {
                double[] locResultInfo = new double[3];
                locResultInfo[0] = provider.getLongitude();
                locResultInfo[1] = provider.getLatitude();
                locResultInfo[2] = 3.0;
                return locResultInfo;
            }
            canUseLocation = customController.isCanUseLocation();
        }

        if (canUseLocation) {
            double[] loc1 = DeviceUtil.getLocation(ContextUtil.getContext());
            if (loc1 != null) {
                double[] locResultInfo = new double[3];
                locResultInfo[0] = loc1[0];
                locResultInfo[1] = loc1[1];
                locResultInfo[2] = 1.0;
                return locResultInfo;
            }
        }
        return null;
    }

    public static String mac;
    public static String resolveMac(YoCustomController customController) {
        String realMac = mac;
        // Any non-null value ends the lookup, including an empty string left by an earlier failed
        // attempt; the MAC is never written to storage.
        if (realMac != null) {
            return realMac;
        }
        //FS1:尝试获取Mac
        boolean b = true;
        if (null != customController) {
            String macAddress = customController.getMacAddress();
            mac = macAddress;
            if (!TextUtils.isEmpty(macAddress)) {
                return mac;
            }
            b = customController.isCanUseWifiState();
        }
        if (b && b) {
            String deviceMac = DeviceUtil.getMac(ContextUtil.getContext());
            mac = deviceMac;
            if (!TextUtils.isEmpty(deviceMac)) {
                return mac;
            }
        }
        return null;
    }
}
