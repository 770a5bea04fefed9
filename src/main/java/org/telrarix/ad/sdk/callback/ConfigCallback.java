package org.telrarix.ad.sdk.callback;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.CloudConfig;
import org.telrarix.DeviceConfig;
import org.telrarix.ApiTokenSigner;

/**
 * 请求 分发 结果回调
 * */
public interface ConfigCallback {

    /**
     * 结果回调
     * @param config  返回信息
     * */
    public void exec(MobiConfig config, ApiTokenSigner apiTokenSigner, CloudConfig cloudConfig, DeviceConfig deviceConfig);

}
