/*
 * Loads a reward-video ad, caches its video and opens SupplyVideoActivity to play it. load
 * registers the listener in BeanParser.listenerMap under the requestId, then reports the request.
 * A success with code 1 builds bean from the response's data. A network failure, a parse error or
 * any other code falls back to useDefaultBean instead. Both paths end in cacheVideo, which starts
 * the download and posts to the handler so that onLoad runs on the main thread. launchVideo then
 * passes bean, the request id and the sound flag to the activity.
 */
package cj.mobile.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.util.BeanParser;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.HttpCallback;
import cj.mobile.common.UrlConfig;
import cj.mobile.cache.VideoCacheManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoLoader {
    public String requestId;
    public String adKey;
    public Bean bean;
    public RewardAdListener listener;
    /**
     * Sent to the player as isVideoSound, so it must be set before launchVideo to take effect.
     */
    public boolean videoSound = false;
    /**
     * Video address used by the fallback bean built in useDefaultBean.
     */
    public String url = "";

    public void setProgress(int progress) {
    }

    public void setVideoSound(boolean videoSound) {
        this.videoSound = videoSound;
    }

    /**
     * Every message, whatever its what value, results in onLoad.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            listener.onLoad();
        }
    };

    public void load(final Context context, final String adKey, final String requestId, final RewardAdListener listener) {
        // Registered before the request is sent, keyed by the same requestId that launchVideo
        // later passes to the player.
        BeanParser.listenerMap.put(requestId, listener);
        this.requestId = requestId;
        this.adKey = adKey;
        this.listener = listener;
        final Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("adType", AdType.REWARD_VIDEO);
        map.put("appKey", AppConfig.sdkVersion);
        map.put("adKey", adKey);
        map.put("timestamp", System.currentTimeMillis() / 1000);
        AdReporter.report(context, UrlConfig.logUrl, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                useDefaultBean(context, listener);
            }

            @Override
            public void onSuccess(String response) {
                AdLogger.log("", response);
                try {
                    parseResponse(context, response, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    useDefaultBean(context, listener);
                }
            }
        });
    }

    /**
     * Builds a placeholder bean so onLoad still fires when the server gives no usable ad or the
     * request fails.
     */
    public void useDefaultBean(Context context, RewardAdListener listener) {
        bean = new Bean();
        bean.setAp("");
        bean.setDesc("");
        bean.setTitle("");
        bean.setTp(0);
        bean.setUid("00000");
        bean.setUrl(url);
        bean.setTs(5);
        bean.setT_url("");
        cacheVideo(context, url, listener);
    }

    public void cacheVideo(Context context, String url, RewardAdListener listener) {
        VideoCacheManager.getInstance(context.getApplicationContext()).download(url);
        // Posting to the handler moves onLoad onto the main thread, whichever thread called
        // cacheVideo.
        handler.sendEmptyMessage(1);
    }

    public void launchVideo(Activity context) {
        // Does nothing until a load has set bean, so the player is never started with a null bean.
        if (bean != null) {
            Intent intent = new Intent();
            intent.setClass(context, SupplyVideoActivity.class);
            intent.putExtra("bean", bean);
            intent.putExtra("", adKey);
            intent.putExtra("requestId", requestId);
            intent.putExtra("isVideoSound", videoSound);
            context.startActivity(intent);
        }
    }

    public final void parseResponse(Context context, String rspStr, RewardAdListener listener) throws Exception {
        JSONObject rsp = new JSONObject(rspStr);
        int code = rsp.optInt("code");
        // If code is 1 but data is absent, data.optString throws a NullPointerException. load
        // catches it and turns it into the fallback bean.
        if (code == 1) {
            bean = new Bean();
            JSONObject data = rsp.optJSONObject("data");
            bean.setAp(data.optString(""));
            bean.setD_url(data.optString("d_url"));
            bean.setDesc(data.optString("desc"));
            bean.setTitle(data.optString("title"));
            bean.setTp(data.optInt(""));
            bean.setUid(data.optString("uid"));
            bean.setUrl(data.optString("url"));
            bean.setTs(data.optInt(""));
            bean.setT_url(data.optString("t_url"));
            cacheVideo(context, bean.getUrl(), listener);
        } else {
            useDefaultBean(context, listener);
        }
    }
}
