/*
 * Builds and posts one ad request, then turns the JSON reply into a single ad or an error code. A
 * shared instance holds four collaborators, all set by configure: the signer, the SDK config, the
 * URL source and the device info source. requestAds reads all four, so configure must run before
 * it. The request carries the public key, a millisecond timestamp, a token signed over that same
 * timestamp, one impression slot for the given position, and app, network, geo and device data.
 * The reply is parsed inside the HttpUtil.post callback and routed to one of the two callbacks.
 */
package org.telrarix;

import java.util.Arrays;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.callback.ErrorCallback;
import org.telrarix.ad.sdk.callback.LoadCallback;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;
import org.telrarix.ad.sdk.vo.mgo.AppInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.ImpInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.RequestAdsDTO;
import org.telrarix.ad.sdk.vo.mgo.ResultMgoAds;

public class AdRequester {

    public ApiTokenSigner tokenSigner;
    public MobiConfig config;
    public CloudConfig urlProvider;
    public DeviceConfig deviceInfoProvider;
    /**
     * Process-wide instance; its fields stay null until configure is called on it.
     */
    public static AdRequester instance = new AdRequester();

    public void configure(MobiConfig config, ApiTokenSigner tokenSigner, CloudConfig urlProvider, DeviceConfig deviceInfoProvider) {
        this.config = config;
        this.tokenSigner = tokenSigner;
        this.urlProvider = urlProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * True only when all four collaborators are non-null; requestAds checks this before building
     * anything.
     */
    public final boolean isConfigured() {
        return tokenSigner != null && config != null && urlProvider != null && deviceInfoProvider != null;
    }

    public void requestAds(String posKey, LoadCallback callback, ErrorCallback errorCallback) {

        // Without configuration the call returns quietly and neither callback runs.
        if (!isConfigured()) {
            return;
        }

        // The same millisecond value is sent as text and passed to the signer, so the token
        // matches the timeStamp field.
        long timeStamp = System.currentTimeMillis();

        RequestAdsDTO requestData = new RequestAdsDTO();
        requestData.setPublicKey(tokenSigner.getPublicKey());
        requestData.setTimeStamp(String.valueOf(timeStamp));
        String apiToken = tokenSigner.createApiToken(timeStamp);
        requestData.setApiToken(apiToken);

        // 处理impInfo参数
        ImpInfoDTO impInfoDTO = new ImpInfoDTO();
        // posKey must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before anything is sent.
        impInfoDTO.setPosId(Integer.valueOf(posKey));
        impInfoDTO.setBidPrice("1");
        impInfoDTO.setAdNum(1);
        // One impression slot asking for one ad at bid price "1".
        requestData.setImpInfo(Arrays.asList(impInfoDTO));

        // 处理sdkVersion参数
        requestData.setSdkVersion(config.sdkVersion);


        // 处理appInfo参数
        AppInfoDTO appInfoDTO = new AppInfoDTO();
        appInfoDTO.setAppId(config.appId);
        appInfoDTO.setName(config.appName);
        // version is filled from the SDK version and versionCode from the channel name.
        appInfoDTO.setVersion(config.sdkVersion);
        appInfoDTO.setVersionCode(config.channelName);
        appInfoDTO.setPackageName(deviceInfoProvider.getPackageApp());
        requestData.setAppInfo(appInfoDTO);


        // 处理networkInfo参数
        requestData.setNetworkInfo(deviceInfoProvider.getNetworkInfo());

        requestData.setGeoInfo(deviceInfoProvider.getGeoInfo());
        requestData.setDeviceInfo(deviceInfoProvider.getDeviceInfo());

        // 构建最终的rawData
        String url = urlProvider.getHttpsAdsCloudRoute();
        String rawData = JsonUtils.gson.toJson(requestData);
        // The URL and serialized body are logged only inside the reply callback, next to the raw
        // response.
        HttpUtil.post(url, rawData, responseBody -> {
            LogUtils.d("SspFactory", url);
            LogUtils.d("SspFactory", rawData);
            LogUtils.d("SspFactory", responseBody);
            // An empty response or one with no code field is reported through the error callback.
            ResultMgoAds result = JsonUtils.gson.fromJson(responseBody, ResultMgoAds.class);
            if (result == null || result.getCode() == null) {
                errorCallback.exec(-1, "Ads response is invalid");
            } else if (result.getCode().intValue() == 200) {
                if (result.getData() != null) {
                    if (result.getData().length > 0) {
                        AdsDTO adsDTO = result.getData()[0];
                        callback.loadExec(adsDTO);
                    } else {
                        errorCallback.exec(202, "Ads data many");
                    }
                } else {
                    errorCallback.exec(201, "Ads data is null");
                }
            } else {
                // Any other code is passed on with the server's message.
                errorCallback.exec(result.getCode(), result.getMsg());
            }
        });

    }

}
