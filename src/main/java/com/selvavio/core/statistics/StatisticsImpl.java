/*
 * Builds a JSON record for one tracking event and hands it to the upload layer. sendBuriedData
 * acts only when LogReporter reports an SDK caller and the event id is non-empty. It fills the
 * record from the BuriedDataBuilder, the SDK version and the shared DeviceInfo singleton. Events
 * named init, init_success and init_fail go straight to TrackUploader. Every other event is stored
 * in the track cache under a time-plus-UUID key, and a delayed flush is scheduled through
 * SAExecutorUtils once the uploader's previous flush has finished; exceptions are logged, not
 * thrown.
 */
package com.selvavio.core.statistics;

import android.text.TextUtils;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.api.StatisticsInterface;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.SAExecutorUtils;
import com.selvavio.device.DeviceInfo;
import com.selvavio.device.LogReporter;
import com.selvavio.stu.upload.TrackUploader;

import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 统计实现实现类
 *
 */

public class StatisticsImpl implements StatisticsInterface {

    private StatisticsImpl() {

    }

    /**
     * Holder idiom: the JVM creates instance the first time getInstance touches this class, giving
     * one shared object without explicit locking.
     */
    public static class StatisticsSingletonHolder {
        public static final StatisticsImpl instance = new StatisticsImpl();
    }

    public static StatisticsImpl getInstance() {
        return StatisticsImpl.StatisticsSingletonHolder.instance;
    }

    @Override
    public void sendBuriedData(String eventId, BuriedDataBuilder buriedDataBuilder) {
        boolean isSdkCall = LogReporter.isCalledFromSdk();
        try {
            // Calls from outside the SDK, and null or empty event ids, are dropped without logging
            // anything.
            if (isSdkCall && !TextUtils.isEmpty(eventId)) {
                // The key is the current millis followed by a random UUID, so two events in the
                // same millisecond still get distinct keys, and the key is never empty.
                String cacheKey = System.currentTimeMillis() + UUID.randomUUID().toString();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("e", eventId);
                jsonObject.put("v", StarsCoreSdk.getInstance().getCurrentSDKVersion());
                jsonObject.put("tms", System.currentTimeMillis());
                // Optional fields are written only when they differ from their unset value: 0 for
                // tc and slot, -1 for sld, and price must be above 0, so a price of 0 or a
                // negative price is left out.
                if (buriedDataBuilder.getTc() != 0) {
                    jsonObject.put("tc", buriedDataBuilder.getTc());
                }
                jsonObject.put("id", buriedDataBuilder.getUuid());
                if (buriedDataBuilder.getSlotId() != 0) {
                    // slot is stored as a string, while tc, sld and price keep their numeric
                    // types.
                    jsonObject.put("slot", String.valueOf(buriedDataBuilder.getSlotId()));
                }
                jsonObject.put("ch", buriedDataBuilder.getC());
                if (buriedDataBuilder.getPrice() > 0) {
                    jsonObject.put("wp", buriedDataBuilder.getPrice());
                }
                DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;
                jsonObject.put("net", deviceInfo.getConnType());//网络类型
                if (buriedDataBuilder.getSld() != -1) {
                    jsonObject.put("sld", buriedDataBuilder.getSld());
                }
                jsonObject.put("brand", deviceInfo.getBrand());
                jsonObject.put("model", deviceInfo.getModel());
                jsonObject.put("os", 2);
                jsonObject.put("osv", deviceInfo.getOsVersion());
                jsonObject.put("dt", deviceInfo.getDeviceType());

                // The device id falls back from OAID to Android ID to an empty string, and didt
                // records which branch was taken with the codes 9, 5 and 0.
                String oaid = deviceInfo.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    jsonObject.put("did", oaid);
                    jsonObject.put("didt", 9);
                } else {
                    String androidId = deviceInfo.getAndroidId();
                    if (!TextUtils.isEmpty(androidId)) {
                        jsonObject.put("did", androidId);
                        jsonObject.put("didt", 5);
                    } else {
                        jsonObject.put("did", "");
                        jsonObject.put("didt", 0);
                    }
                }
                // code, msg, type and url are grouped into a nested object under the key msg, with
                // url stored as target; that object is added only if at least one of them is
                // non-empty.
                JSONObject mJSONObject = new JSONObject();
                if (!TextUtils.isEmpty(buriedDataBuilder.getCode())) {
                    mJSONObject.put("code", buriedDataBuilder.getCode());
                }
                if (!TextUtils.isEmpty(buriedDataBuilder.getMsg())) {
                    mJSONObject.put("msg", buriedDataBuilder.getMsg());
                }
                if (!TextUtils.isEmpty(buriedDataBuilder.getType())) {
                    mJSONObject.put("type", buriedDataBuilder.getType());
                }
                if (!TextUtils.isEmpty(buriedDataBuilder.getUrl())) {
                    mJSONObject.put("target", buriedDataBuilder.getUrl());
                }
                if (mJSONObject.length() > 0) {
                    jsonObject.put("msg", mJSONObject);
                }

                // Init events skip the cache and are passed to the uploader immediately with the
                // same key.
                if (eventId.equals("init") || eventId.equals("init_success") || eventId.equals("init_fail")) {
                    TrackUploader.TrackUploaderHolder.INSTANCE.trackEvent(cacheKey, jsonObject.toString());
                } else {
                    // 其他事件先缓存，再按需启动延时上报
                    TrackUploader trackUploader = TrackUploader.TrackUploaderHolder.INSTANCE;
                    String trackData = jsonObject.toString();
                    try {
                        if (!TextUtils.isEmpty(cacheKey)) {
                            DataHelperFactory.getInstance().cacheTrack(cacheKey, trackData, 0);
                        }
                        // A new flush is scheduled 10 seconds out only when the previous flush
                        // future exists and has completed; while one is still pending, newly
                        // cached events wait for it, and when flushTask is null nothing is
                        // scheduled here.
                        Future future = trackUploader.flushTask;
                        if (future != null && future.isDone()) {
                            trackUploader.flushTask = SAExecutorUtils.getInstance().startSingleTimer(10L, trackUploader.new TrackFlushTask());
                        }
                    } catch (Throwable e) {
                        // Cache or scheduling failures are logged here and never reach the outer
                        // catch.
                        Timber.e(e);
                    }
                }
            }
        } catch (Exception e) {
            Timber.w(e);
        }
    }
}
