package ad.adapter.mediation;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.AdSdk;

import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

/** What the JY TopOn adapters share: the network's name and version, and its start. */
public class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    public String getNetworkName() {
        return "JY";
    }

    public String getNetworkVersion() {
        return AdSdk.getSdkVersion();
    }

    /** Starts the JY SDK with the placement's "appId" server extra, once. */
    public synchronized void initSDK(Context context, Map<String, Object> serverExtras, MediationInitCallback callback) {
        if (!AdSdk.isInit()) {
            Object appId = serverExtras.get("appId");
            if (appId == null || appId.toString().isEmpty()) {
                callback.onFail("appId is empty");
                return;
            }
            AdSdk.init(context.getApplicationContext(), appId.toString());
        }
        callback.onSuccess();
    }
}
