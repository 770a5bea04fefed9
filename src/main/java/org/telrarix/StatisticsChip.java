/*
 * Sends ad-event tracking requests. A report method picks the URL list for one ad event from an
 * AdInfoDTO, and reportUrls asks the AdCore for its configuration. sendUrls then fills each URL's
 * placeholder macros with the device's OAID and Android ID, a fresh request ID and the current
 * time, and issues an HTTP GET. One shared INSTANCE is exposed, and it keeps no state between
 * calls.
 */
package org.telrarix;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.MD5Util;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class StatisticsChip {
    public static StatisticsChip INSTANCE = new StatisticsChip();

    /**
     * Inner, non-static holder for the two identifiers substituted into URLs; sendUrls fills it
     * once per batch of URLs.
     */
    public class DeviceIds {
        public String oaid;
        public String androidId;
    }

    // 替换上报链接中的宏参数（时间戳、设备标识、请求ID）
    public final String replaceMacros(DeviceIds deviceIds, String requestId, String url) {
        String oaid = deviceIds.oaid;
        String androidId = deviceIds.androidId;
        String timestamp = String.valueOf(System.currentTimeMillis());
        LogUtils.d("StatisticsChip", "原-统计上报:" + requestId + "=>" + url);
        // Every occurrence of each macro is replaced. For example,
        // "t?ts=__TS__&os=__OS__&rid=__REQUEST_ID__" with request ID "abc" becomes "t?ts=<current
        // millis>&os=0&rid=abc". A null or empty OAID turns __OAID__ and both MD5 forms into an
        // empty string, so nothing is hashed.
        url = url.replaceAll("__TS__", timestamp)
                .replaceAll("__OS__", "0")
                .replaceAll("__ANDROID_ID__", androidId)
                .replaceAll("__OAID__", TextUtils.isEmpty(oaid) ? "" : oaid)
                .replaceAll("__OAIDMD5__", TextUtils.isEmpty(oaid) ? "" : MD5Util.encrypt(oaid))
                .replaceAll("__OAID_MD5__", TextUtils.isEmpty(oaid) ? "" : MD5Util.encrypt(oaid))
                .replaceAll("__REQUESTID__", requestId)
                .replaceAll("__REQUEST_ID__", requestId)
                .replace("__OS__", "0");
        LogUtils.d("StatisticsChip", "实-统计上报:" + requestId + "=>" + url);
        return url;
    }

    public final void reportUrls(AdCore adCore, List urls) {
        // The device identifiers used for substitution come from the DeviceConfig that AdCore
        // passes to this callback.
        adCore.withConfig((config, signer, cloudConfig, deviceConfig) -> sendUrls(urls, config, signer, cloudConfig, deviceConfig));
    }

    private void sendUrls(List urls, MobiConfig config, ApiTokenSigner signer, CloudConfig cloudConfig, DeviceConfig deviceConfig) {
        DeviceIds deviceIds = new DeviceIds();
        deviceIds.oaid = deviceConfig.getAndroidOAID();
        deviceIds.androidId = deviceConfig.getAndroidId();
        if (urls != null) {
            // A null list sends nothing. Each element is cast to String, so a non-String element
            // throws ClassCastException. Every URL gets its own UUID request ID, which also tags
            // the logged response.
            for (String url : (List<String>) urls) {
                String requestId = UUID.randomUUID().toString();
                String targetUrl = replaceMacros(deviceIds, requestId, url);
                HttpUtil.get(targetUrl, (response) -> LogUtils.d("StatisticsChip", requestId + ":" + response));
            }
        }
    }

    public void reportClick(Context context, AdCore adCore, AdInfoDTO dto) {
        // A null DTO skips reporting; otherwise AdInfoUtils supplies the click URLs, which go
        // through reportUrls. The other three report methods follow the same pattern for their own
        // event.
        if (dto == null) return;
        reportUrls(adCore, AdInfoUtils.getAdBaseInfoCoverUrlClick(dto));
    }

    public void reportFailNotice(Context context, AdCore adCore, AdInfoDTO dto) {
        if (dto == null) return;
        reportUrls(adCore, AdInfoUtils.getAdBaseInfoCoverUrlFailNotice(dto));
    }

    public void reportShow(Context context, AdCore adCore, AdInfoDTO dto) {
        if (dto == null) return;
        reportUrls(adCore, AdInfoUtils.getAdBaseInfoCoverUrlShow(dto));
    }

    public void reportWinNotice(Context context, AdCore adCore, AdInfoDTO dto) {
        if (dto == null) return;
        reportUrls(adCore, AdInfoUtils.getAdBaseInfoCoverUrlWinNotice(dto));
    }
}
