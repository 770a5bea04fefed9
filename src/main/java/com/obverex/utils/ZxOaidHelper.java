/*
 * Reaches an optional identity SDK only through reflection and keeps two pieces of static state:
 * the instance returned by newSDK and a flag set once init succeeds. fetchZxId first calls
 * ensureReady, which creates the instance if needed, turns off the permission dialog and then runs
 * init. It then builds a dynamic proxy for the SDK's listener interface and copies the fields of
 * the success object into a ZxIdEntity through named getters. The failure paths hand null to the
 * callback.
 */
package com.obverex.utils;

import android.content.Context;

import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.callback.ResultCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * 职责：通过反射获取 ZXSDK 的 ZXID，未集成 ZXSDK 时不产生依赖。
 */
public final class ZxOaidHelper {

    /**
     * Holds the result of newSDK across calls. It stays null until initZxSdk succeeds, and the
     * ZXApi methods below are invoked on it as the receiver.
     */
    private static Object zxInstance;
    /**
     * Set only when the reflective init call returns without throwing, so a failed init is tried
     * again by the next ensureReady.
     */
    private static boolean zxInitDone = false;

    /**
     * Filled from the SDK's success object by getter name. A getter that is missing or fails
     * leaves its field null or zero.
     */
    public static final class ZxIdEntity {
        public String value;
        public String openid;
        public String tags;
        public JSONObject aids;
        public String taid;
        public long expiredTime;
        public String version;
        public int originType; // ot

        @Override
        public String toString() {
            return "ZXIDEntity{value='" + value + "', openid='" + openid + "', tags='" + tags + "', aids=" + aids + ", taid='" + taid + "', expiredTime=" + expiredTime + ", version='" + version + "', ot=" + originType + "}";
        }
    }


    /** 检查是否集成 ZXSDK（即能否加载 ZXManager 类）。 */
    public static boolean isZxAvailable() {
        try {
            Class.forName("com.zx.sdk.api.ZXManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** 反射调用 ZXManager.newSDK 创建实例并缓存。 */
    public static boolean initZxSdk() {
        if (!isZxAvailable()) {
            return false;
        }
        // The cached instance short-circuits, so newSDK runs once per process unless it returned
        // null.
        if (zxInstance != null) {
            return true;
        }
        try {
            Class<?> managerClass = Class.forName("com.zx.sdk.api.ZXManager");
            Method newSdkMethod = managerClass.getMethod("newSDK", String.class);

            // newSDK is called as a static method, which is why the receiver is null.
            zxInstance = newSdkMethod.invoke(null, "YOUR_ZX_APP_ID");
        } catch (Exception e) {
            LogEntry entry = LogEntry.fromException(e, "004","ZX OAID Exception:");
            LogManager.getInstance().report(entry);
            AdLog.logError("ZXManagerUtil", "zx Exception: " + e.getMessage());
            return false;
        }
        return zxInstance != null;
    }

    /**
     * 反射调用 ZXApi.init(context)。
     */
    public static void initZxApi(Context context) {

        // Without an instance there is no receiver for init, and the flag turns repeat calls into
        // no-ops.
        if (zxInstance == null) return;
        if (zxInitDone) return;

        try {

            Class<?> zxApiClass = Class.forName("com.zx.sdk.api.ZXApi");
            Method initMethod = zxApiClass.getMethod("init", Context.class);
            // The application context is passed instead of the caller's, so an Activity passed in
            // is not the object handed to the SDK.
            initMethod.invoke(zxInstance, context.getApplicationContext());

            zxInitDone = true;


        } catch (Exception e) {
            LogEntry entry = LogEntry.fromException(e, "006", "ZX OAID Exception:");
            LogManager.getInstance().report(entry);

            AdLog.logError("ZXManagerUtil", "zx init Exception: " + e.getMessage());


        }
    }



    /**
     * Brings the SDK up on demand in this order: create the instance, disable the dialog, then
     * init. It returns true only when both the instance and the init flag are set, so a failed
     * init gives false.
     */
    private static boolean ensureReady(Context context) {

        if (!isZxAvailable()) return false;

        if (zxInstance == null) {
            AdLog.logWarning("ZXManagerUtil", "zx zxApiInstance 丢失，尝试自动创建...");
            if (!initZxSdk()) return false;
        }

        // 尚未 init 时，先关闭权限弹窗再补充执行 init。
        if (!zxInitDone) {
            AdLog.logWarning("ZXManagerUtil", "zx  init，尝试自动补充 init...");
            disablePermissionDialog();
            initZxApi(context);
        }
        return zxInitDone && zxInstance != null;
    }

    /**
     * The callback gets null directly when setup or reflection fails, or from the proxy on
     * onFailed. On onSuccess it gets a filled entity.
     */
    public static void fetchZxId(Context context, final ResultCallback<ZxIdEntity> callback) {
        if (!ensureReady(context)) {

            AdLog.logError("ZXManagerUtil", "getZXID fail");

            callback.accept(null);
            return;
        }
        try {
            Class<?> zxApiClass = Class.forName("com.zx.sdk.api.ZXApi");
            Class<?> idListenerClass = Class.forName("com.zx.sdk.api.ZXIDListener");

            Method getZxidMethod = zxApiClass.getMethod("getZXID", idListenerClass);

            // Stands in for the listener interface and always returns null. Calls other than
            // onSuccess with an argument, or onFailed with at least two arguments, do nothing.
            InvocationHandler handler = (proxy, method, args) -> {
                if (callback == null) return null;
                if ("onSuccess".equals(method.getName()) && args != null && args.length > 0) {
                    Object entityDataObj = args[0];
                    ZxIdEntity idEntity = new ZxIdEntity();

                    idEntity.value = (String) invokeGetter(entityDataObj, "getValue");
                    idEntity.openid = (String) invokeGetter(entityDataObj, "getOpenid");
                    idEntity.tags = (String) invokeGetter(entityDataObj, "getTags");
                    idEntity.taid = (String) invokeGetter(entityDataObj, "getTaid");
                    idEntity.version = (String) invokeGetter(entityDataObj, "getVersion");

                    // Each value is checked with instanceof, so a missing getter (which gives
                    // null) or an unexpected type keeps the field's default instead of failing the
                    // unboxing.
                    Object aidsObj = invokeGetter(entityDataObj, "getAids");
                    if (aidsObj instanceof JSONObject) {
                        idEntity.aids = (JSONObject) aidsObj;
                    }


                    Object expiredObj = invokeGetter(entityDataObj, "getExpiredTime");
                    if (expiredObj instanceof Long) {
                        idEntity.expiredTime = (long) expiredObj;
                    }


                    Object otObj = invokeGetter(entityDataObj, "getOT");
                    if (otObj instanceof Integer) {

                        idEntity.originType = (int) otObj;
                    }

                    callback.accept(idEntity);
                } else if ("onFailed".equals(method.getName()) && args != null && args.length >= 2) {

                    // The first two listener arguments are logged in the form [first] second
                    // before null is delivered.
                    AdLog.logError("ZXManagerUtil", "getZXID 业务回调失败: [" + args[0] + "] " + args[1]);
                    callback.accept(null);
                }
                return null;
            };

            Object listenerProxy = Proxy.newProxyInstance(
                idListenerClass.getClassLoader(),
                new Class<?>[]{idListenerClass},
                handler
            );

            // Registers the proxy on the cached instance, and results come back through the
            // handler above.
            getZxidMethod.invoke(zxInstance, listenerProxy);

        } catch (Exception e) {

            AdLog.logError("ZXManagerUtil", "getZXID Exception: " + e.getMessage());

            LogEntry entry = LogEntry.fromException(e, "008", "ZX OAID Exception:");
            LogManager.getInstance().report(entry);

            // Any reflection failure, such as a missing class or method, ends in a null result
            // after it has been reported.
            callback.accept(null);
        }
    }

    /**
     * Looks up a public no-argument method on the runtime class. Any exception, including a
     * missing method, gives null, so callers fall back to defaults.
     */
    private static Object invokeGetter(Object obj, String methodName) {

        if (obj == null) return null;
        try {
            Method m = obj.getClass().getMethod(methodName);
            return m.invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 反射调用 ZXApi.allowPermissionDialog(false) 关闭动态申请权限弹窗。
     */
    public static void disablePermissionDialog() {
        // Needs the cached instance as its receiver. ensureReady calls this before init, but
        // callers who invoke initZxApi directly skip it.
        if (zxInstance == null) return;
        
        try {
            Class<?> zxApiClass = Class.forName("com.zx.sdk.api.ZXApi");
            
            Method allowMethod = zxApiClass.getMethod("allowPermissionDialog", boolean.class);
            allowMethod.invoke(zxInstance, false);
        } catch (Exception e) {
            LogEntry entry = LogEntry.fromException(e, "005", "ZX OAID Exception:");
            LogManager.getInstance().report(entry);

            AdLog.logError("ZXManagerUtil", "zx allowPermissionDialog Exception: " + e.getMessage());
        }
    }
}
