package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens an ad's WeChat mini program (interaction type 4) through the WeChat OpenSDK, with the
 * WeChat app id the host gives in the setting "wxAppId".
 */
public final class DeeplinkHelper {
    private DeeplinkHelper() {
    }

    private static IWXAPI api() {
        Object appId = SdkManager.getInstance().getSettings().get("wxAppId");
        if (appId == null || SdkManager.getInstance().getContext() == null) {
            return null;
        }
        return WXAPIFactory.createWXAPI(SdkManager.getInstance().getContext(), appId.toString());
    }

    public static boolean isSupported() {
        IWXAPI api = api();
        return api != null && api.isWXAppInstalled();
    }

    public static boolean openWxMiniProgram(AdgainAdUnit unit) {
        if (unit == null || unit.getMini_app_id() == null || !isSupported()) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = unit.getMini_app_id();
        req.path = unit.getMini_app_path();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api().sendReq(req);
    }
}
