package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Body of an ad request, signed with the public key, timestamp and API token.
 */
@Data
public class RequestAdsDTO {
    private String publicKey;
    private String timeStamp;
    private String apiToken;
    private String sdkVersion;
    private List<ImpInfoDTO> impInfo;
    private AppInfoDTO appInfo;
    private Map<String, Object> networkInfo;
    private Map<String, Object> geoInfo;
    private Map<String, Object> deviceInfo;
}
