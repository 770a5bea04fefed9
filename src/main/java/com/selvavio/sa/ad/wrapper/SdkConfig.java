/*
 * Runs SDK initialization. init validates the arguments, starts the core SDK, and then either
 * requests the remote slot configuration or applies the copy cached in SharedPreferences "sa_sp"
 * under "init_config". Both paths reach applyConfig, which decodes the response, sets CoreConstant
 * values and the static slotConfigs map, sets initialized and calls onSuccess; every failure goes
 * through notifyInitFail. When a cache exists it is applied at once, and a background request then
 * only refreshes that cache for a later init. InstanceHolder provides a shared instance, while
 * initialized and slotConfigs are static.
 */
package com.selvavio.sa.ad.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvavio.core.CoreConstant;
import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.bean.SDKInfo;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.JsonObjectResponseHandler;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.core.util.DeviceInfoImpl;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.api.SAAdInit;
import com.selvavio.sa.bid.BidCandidate;
import com.selvavio.sa.loader.SdkState;
import com.selvavio.sa.logging.SALog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkConfig implements SAAdInit {

    /**
     * Set at the start of each init call. Failure and success statistics report the milliseconds
     * elapsed since then, so overlapping init calls on one instance share a single start time.
     */
    public long startTime;
    /**
     * Set to true only after a full configuration has been parsed in applyConfig. Nothing here
     * sets it back to false.
     */
    public static boolean initialized;
    /**
     * Maps each key found in the third_config elements to its candidate list, in input order. It
     * is null until the first applyConfig and is replaced by a new map on each later call.
     */
    public static LinkedHashMap<String, List<BidCandidate>> slotConfigs;

    /**
     * INSTANCE is created when InstanceHolder is first accessed, through class initialization, so
     * it is built once.
     */
    public static final class InstanceHolder {
        public static final SdkConfig INSTANCE = new SdkConfig();
    }

    @Override
    public String getSDKVersion() {
        return "1.3.503";
    }

    @Override
    public void init(Context context,
                     SelvaVioConfig config,
                     InitCallback initCallback) {
        startTime = System.currentTimeMillis();
        // startTime is already set, so even this early failure reports an elapsed time. With no
        // callback, notifyInitFail only sends the statistic.
        if (initCallback == null) {
            // 初始化回调没有，直接退出
            notifyInitFail(new StarsAdError("9912", "callback is null"), null);
            return;
        }

        if (context == null) {
            // 缺失上下文对象，初始化失败
            notifyInitFail(new StarsAdError("9912", "context is null"), initCallback);
            return;
        }
        if (config == null) {
            // 缺失配置信息，初始化失败
            notifyInitFail(new StarsAdError("9912", "config is null"), initCallback);
            return;
        }
        // An appId of 0 is treated as missing.
        if (config.getAppId() == 0) {
            // 缺失场景appId信息，初始化失败
            notifyInitFail(new StarsAdError(StarsAdError.INIT_PARAM_ERROR, "appId is error, please check"), initCallback);
            return;
        }
        if (TextUtils.isEmpty(config.getAppSecret())) {
            // 场景密钥信息为空，初始化失败
            notifyInitFail(new StarsAdError(StarsAdError.INIT_PARAM_ERROR, "appSecret is error, please check"), initCallback);
            return;
        }
        if (config.getConfig() == null) {
            // 缺失隐私数据，初始化失败
            notifyInitFail(new StarsAdError(StarsAdError.INIT_PARAM_ERROR, "privacy config is error, please check"), initCallback);
            return;
        }

        // All argument checks have passed. From here on, any exception is reported as
        // ERROR_INIT_FAILED.
        try {
            SdkState sdkState = SdkState.StateHolder.INSTANCE;
            // The appId, as a string, and the appSecret are copied into the shared SdkState as
            // extra and channel.
            sdkState.extra = String.valueOf(config.getAppId());
            sdkState.channel = config.getAppSecret();
            SDKInfo sdkInfo = new SDKInfo("1.3.503", 130503);
            // The core SDK is started with the application context before either config path.
            // buildRequestBody later reads the SDK version through StarsCoreSdk.
            StarsCoreSdk.getInstance().init(context.getApplicationContext(),
                    sdkInfo, config);

            // 发送初始化埋点数据
            StatisticsImpl.getInstance().sendBuriedData(
                    "init",
                    new BuriedDataBuilder()
                            .setInit("cx"));

            SharedPreferences sharedPreferences = context.getSharedPreferences("sa_sp", Context.MODE_PRIVATE);
            // An empty default means no cache, which forces a network request. Any non-empty text
            // is treated as a previously stored response.
            String lastSdkInitConfig = sharedPreferences.getString("init_config", "");

            // 初始化配置信息
            if (TextUtils.isEmpty(lastSdkInitConfig)) {
                requestConfig(context, config, initCallback);
            } else {
                initWithCachedConfig(context,
                        config,
                        lastSdkInitConfig,
                        initCallback);
            }
        } catch (Exception exp) {
            // 配置初始化信息失败
            SALog.e(exp, "初始化失败");
            notifyInitFail(new StarsAdError(StarsAdError.ERROR_INIT_FAILED, "初始化失败,请联系技术处理"),
                    initCallback);
        }
    }

    /**
     * 获取初始化的配置信息
     */
    public final void requestConfig(final Context context,
                                    SelvaVioConfig config,
                                    final InitCallback initCallback) {

        // The post is asynchronous, so this method returns before init finishes. The callback is
        // invoked later from the handler below, either by applyConfig or by notifyInitFail.
        try {
            IHttpClient iHttpClient = HttpClientFactory.getAsyncClient();
            // 配置请求头信息
            iHttpClient.addConfigHeader();
            iHttpClient.addHeader("clientId", String.valueOf(config.getAppId()));
            // 加密请求体
            String bodyStr = buildRequestBody(config);
            // If building the URL or sending the request throws synchronously, the outer catch
            // reports the generic init failure.
            String url = new URL("https", "config.example", "/sdk_config/v3/third_config").toString();
            // 发送
            iHttpClient.post(url, bodyStr, new JsonObjectResponseHandler() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // Code 0 means success. The raw response is cached before it is parsed,
                        // and applyConfig then reports success or failure on its own.
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            // 请求成功
                            // 将获取的配置文件存储到本地
                            SharedPreferences sharedPreferences = context.getSharedPreferences("sa_sp", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("init_config", jsonObject.toString()).apply();
                            // 开始解析init配置数据
                            applyConfig(jsonObject, initCallback);
                        } else {
                            // Any non-zero code is returned to the caller as the error code,
                            // together with the server's message. If the message field is missing,
                            // the inner catch reports the generic failure instead.
                            int errCode = jsonObject.getInt("code");
                            String errMsg = jsonObject.getString("message");
                            // 错误码，直接返回错误信息
                            StarsAdError error = new StarsAdError(String.valueOf(errCode), errMsg);
                            notifyInitFail(error, initCallback);
                        }
                    } catch (Exception exp) {
                        // 配置初始化信息失败
                        SALog.e(exp);
                        notifyInitFail(new StarsAdError(StarsAdError.ERROR_INIT_FAILED, "初始化失败,请联系技术处理"),
                                initCallback);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // 请求配置文件失败
                    SALog.e(throwable);
                    // Transport failures get their own message, distinct from the message used for
                    // parse errors.
                    notifyInitFail(new StarsAdError(StarsAdError.ERROR_INIT_FAILED, "初始化失败,请检查参数和设备网络情况并校准时间"),
                            initCallback);
                }
            });
        } catch (Exception exp) {
            // 配置初始化信息失败
            SALog.e(exp, "初始化失败");
            notifyInitFail(new StarsAdError(StarsAdError.ERROR_INIT_FAILED, "初始化失败,请联系技术处理"),
                    initCallback);
        }

    }

    @NonNull
    public static String buildRequestBody(SelvaVioConfig config) {
        String bodyStr;
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("app_id", config.getAppId());
            requestBody.put("sdk_version", StarsCoreSdk.getInstance().getCurrentSDKVersion());
            requestBody.put("os", DeviceInfoImpl.getInstance().getOs());
            requestBody.put("os_version", DeviceInfoImpl.getInstance().getOsv());
            String oaid = DeviceInfoImpl.getInstance().getM0r();
            String imei = DeviceInfoImpl.getInstance().getM1r();
            String android_id = DeviceInfoImpl.getInstance().getM2r();
            // Device id precedence is android_id (type 4), then oaid (type 2), else imei (type 3)
            // even when imei is empty. Example: an empty android_id and an oaid of "x" give
            // device_id "x" with device_id_type 2.
            if (!TextUtils.isEmpty(android_id)) {
                requestBody.put("device_id", android_id);
                requestBody.put("device_id_type", 4);
            } else if (!TextUtils.isEmpty(oaid)) {
                requestBody.put("device_id", oaid);
                requestBody.put("device_id_type", 2);
            } else {
                requestBody.put("device_id", imei);
                requestBody.put("device_id_type", 3);
            }
            requestBody.put("app_package_name", DeviceInfoImpl.getInstance().getPackageName());
            requestBody.put("app_version", DeviceInfoImpl.getInstance().getAppVersion());
            // 请求体精简之后的密文
            bodyStr = AdSdkHelper.encryptToHex(requestBody.toString(), CoreConstant.APP_SECRET);
        } catch (Exception exp) {
            return "";
        }
        return bodyStr;
    }

    /**
     * 通知初始化失败
     */
    public final void notifyInitFail(StarsAdError error,
                                     InitCallback initCallback) {
        // 上传初始化错误
        try {
            // A null callback is skipped, but the init_fail statistic is still sent with the
            // elapsed milliseconds, error code and message. Exceptions from the callback or the
            // statistics call are swallowed, so reporting a failure does not throw.
            if (initCallback != null) {
                initCallback.onFail(error);
            }
            StatisticsImpl.getInstance().sendBuriedData(
                    "init_fail",
                    new BuriedDataBuilder()
                            .setInitFail("cx",
                                    System.currentTimeMillis() - startTime,
                                    error.getCode(),
                                    error.getMsg()));
        } catch (Exception exp) {
            // do nothing...
        }
    }

    /**
     * Expects an object with a boolean "encrypted" and a string "data". data is AES-decrypted with
     * CoreConstant.APP_SECRET only when encrypted is true, then parsed as JSON holding
     * "app_config" and "third_config". Fresh responses and the cached copy both hold the whole
     * response, so both are decoded the same way.
     */
    public final void applyConfig(JSONObject jsonObject, InitCallback initCallback) {
        try {
            boolean encrypted = jsonObject.getBoolean("encrypted");
            String data = jsonObject.getString("data");
            if (encrypted) {
                data = AdSdkHelper.aesDecrypt(data, CoreConstant.APP_SECRET);
            }
            SALog.hiddenInPrint().d(data);

            JSONObject dataObj = new JSONObject(data);
            // Each get call throws on a missing or mistyped key, which fails the whole init. Only
            // bid_timeout uses optInt, so a missing bid_timeout gives a TIMEOUT of 0.
            JSONObject appConfigObj = dataObj.getJSONObject("app_config");

            // 配置参数项1:mediaId
            CoreConstant.MEDIA_ID = appConfigObj.getInt("media_id");
            // 配置参数项2:appId
            CoreConstant.APP_ID = String.valueOf(appConfigObj.getInt("id"));
            // 配置参数项3:广告使用的超时送时间
            CoreConstant.TIMEOUT = appConfigObj.optInt("bid_timeout");
            // 参数项4阶10:日志打印配置相关
            JSONObject logObj = appConfigObj.getJSONObject("log_config");
            boolean debugLog = logObj.getBoolean("debug_log");
            boolean uploadNow = logObj.getBoolean("upload_now");
            int cacheLogSize = logObj.getInt("cache_log_size");

            ConfigBean.LogConfig logConfig = new ConfigBean.LogConfig();
            logConfig.setDebugLog(debugLog);
            logConfig.setUploadNow(uploadNow);
            logConfig.setCacheLogSize(cacheLogSize);

            // 参数项11:广告配置默认配置,具体处理如下
            JSONArray adConfigsArray = dataObj.getJSONArray("third_config");
            // The new map is assigned before the loop runs. An exception part way through
            // therefore leaves slotConfigs holding only the entries read so far.
            slotConfigs = new LinkedHashMap<>();
            LinkedHashMap<String, Boolean> debugLogMap = new LinkedHashMap<>();
            for (int i = 0; i < adConfigsArray.length(); i++) {
                JSONObject adConfigObject = adConfigsArray.getJSONObject(i);
                Iterator<String> iterator = adConfigObject.keys();
                // Every key of every array element becomes a slotConfigs entry. A key repeated in
                // a later element replaces the earlier list.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONArray adValue = adConfigObject.getJSONArray(key);
                    List<BidCandidate> thirdAdsList = new ArrayList<>();
                    // Each entry must contain every field read below, since each get call throws
                    // when its key is missing.
                    for (int j = 0; j < adValue.length(); j++) {
                        BidCandidate slot = new BidCandidate();
                        JSONObject sonObject = adValue.getJSONObject(j);
                        String third_slot_id = sonObject.getString("third_slot_id");
                        boolean is_log = sonObject.getBoolean("debug_log");
                        long slot_id = sonObject.getLong("slot_id");
                        // third_slot_id becomes adId, third_app_id becomes title, third_app_key
                        // becomes iconUrl, platform becomes slotIndex and channel becomes
                        // description.
                        slot.adId = sonObject.getString("third_slot_id");
                        slot.title = sonObject.getString("third_app_id");
                        slot.iconUrl = sonObject.getString("third_app_key");
                        String media_slot_key = sonObject.getString("media_slot_key");
                        int platform = sonObject.getInt("platform");
                        slot.slotIndex = platform;
                        String channel = sonObject.getString("channel");
                        slot.description = channel;
                        int slot_type = sonObject.getInt("slot_type");
                        boolean head_bidding = sonObject.getBoolean("head_bidding");
                        boolean is_bottom = sonObject.getBoolean("is_bottom");
                        int sort_price = sonObject.getInt("sort_price");
                        int imp_freq_by_day = sonObject.getInt("imp_freq_by_day");
                        int imp_freq_by_hour = sonObject.getInt("imp_freq_by_hour");
                        int min_imp_interval = sonObject.getInt("min_imp_interval");
                        String ext_data = sonObject.getString("ext_data");
                        thirdAdsList.add(slot);
                        // Debug flags are keyed by third_slot_id across all slot keys. If the same
                        // id appears twice, the last flag wins.
                        debugLogMap.put(third_slot_id, is_log);
                    }
                    slotConfigs.put(key, thirdAdsList);
                }

            }
            // The flag is set only after all parsing has succeeded. The log settings then go to
            // the core SDK and to SALog before onSuccess, so logging is already configured when
            // the caller is notified.
            initialized = true;
            StarsCoreSdk.getInstance().setLogConfig(logConfig);
            SALog.init(debugLogMap, logConfig);
            // 回调初始化成功
            initCallback.onSuccess();
            // 发送初始化埋点数据
            StatisticsImpl.getInstance().sendBuriedData(
                    "init_success",
                    new BuriedDataBuilder()
                            .setInitSuccess("cx", System.currentTimeMillis() - startTime));
        } catch (Exception exp) {
            // 配置初始化信息失败
            SALog.e(exp, "初始化失败");
            notifyInitFail(new StarsAdError(StarsAdError.ERROR_INIT_FAILED, "初始化失败,请联系技术处理"), initCallback);
        }
    }

    public final void initWithCachedConfig(Context context,
                                           SelvaVioConfig config,
                                           String lastSdkInitConfig,
                                           final InitCallback initCallback) {


        // The cached text is applied first. If it does not parse, failure is reported and no
        // refresh request is sent.
        try {
            JSONObject localJsonObject = new JSONObject(lastSdkInitConfig);
            applyConfig(localJsonObject, initCallback);
        } catch (Exception exp) {
            // 配置初始化信息失败
            SALog.e(exp, "初始化失败");
            notifyInitFail(new StarsAdError(StarsAdError.ERROR_INIT_FAILED, "初始化失败,请联系技术处理"), initCallback);
            return;
        }

        // Sends the same request as requestConfig, but the response only rewrites the cache
        // through SavedConfigResponseHandler and is not applied now. Exceptions are ignored here
        // because init has already been reported through the cached config.
        try {
            IHttpClient iHttpClient = HttpClientFactory.getAsyncClient();
            // 配置请求头信息
            iHttpClient.addConfigHeader();
            iHttpClient.addHeader("clientId", String.valueOf(config.getAppId()));
            // 加密请求体
            String bodyStr = buildRequestBody(config);
            String url = new URL("https", "config.example", "/sdk_config/v3/third_config").toString();
            // 发送
            iHttpClient.post(url, bodyStr, new SavedConfigResponseHandler(this, lastSdkInitConfig,context));
        } catch (Exception exp) {
        }
    }

    @Override
    public boolean isInit() {
        // Reads the static flag, so every SdkConfig instance gives the same answer.
        return initialized;
    }
}
