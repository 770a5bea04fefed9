package com.calrizo.ad.sdk.mediation.adapter;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.calrizo.CalrizoSDK;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.sdk.mediation.utils.ThreadUtils;
import com.calrizo.config.CalrizoCustomController;
import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.listener.CalrizoInitListener;

import java.util.Map;

/**
 * Mediation init loader that starts the Calrizo SDK with privacy switches and device identifiers
 * taken from CalrizoATInitManager.
 */
public class CustomerAdapterConfig extends MediationCustomInitLoader {

    private static final String TAG = Const.TAG + "_" + CustomerAdapterConfig.class.getSimpleName();

    /**
     * 该方法内部初始化sdk
     */
    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig customInitConfig, Map<String, Object> map) {
        // SDK init is posted to the UI thread regardless of the calling thread.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Every privacy flag is read when this runnable runs, not when initializeADN was
                // called, so later changes to CalrizoATInitManager before the post executes still
                // apply.
                CalrizoInitConfig adInitConfig = new CalrizoInitConfig.Builder()
                        .appId(customInitConfig.getAppId())
                        .debug(CalrizoATInitManager.getInstance().isDebug())
                        .agreePrivacyStrategy(CalrizoATInitManager.getInstance().isAgreePrivacyStrategy())
                        .isCanUseLocation(CalrizoATInitManager.getInstance().isCanUseLocation())
                        .isCanUsePhoneState(CalrizoATInitManager.getInstance().isCanUsePhoneState())
                        .isCanUseWifiState(CalrizoATInitManager.getInstance().isCanUseWifiState())
                        .setCalrizoCustomController(new CalrizoCustomController() {

                            // The controller returns identifiers from CalrizoATInitManager instead
                            // of letting the SDK collect them itself; a null from the manager is
                            // passed through as is.
                            @Override
                            public String getAndroidId() {
                                return CalrizoATInitManager.getInstance().getAndroidId();
                            }

                            @Override
                            public String getDevImei() {
                                return CalrizoATInitManager.getInstance().getImei();
                            }

                            @Override
                            public String getDevOaid() {
                                return CalrizoATInitManager.getInstance().getOaid();
                            }

                            @Override
                            public String getDevVaid() {
                                return CalrizoATInitManager.getInstance().getVaid();
                            }

                            @Override
                            public String getMacAddress() {
                                return CalrizoATInitManager.getInstance().getMac();
                            }
                        })
                        .build();

                // Success is reported to the mediation layer through callInitSuccess; a failure
                // is only logged.
                CalrizoSDK.getInstance().init(context, adInitConfig, new CalrizoInitListener() {
                    @Override
                    public void onInitFailed(CalrizoError error) {
                        Log.i(TAG, "天目初始化失败" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onInitFinished() {
                        Log.i(TAG, "天目初始化成功" + Thread.currentThread().getName());
                        callInitSuccess();
                    }
                });
            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        // Asks the SDK singleton directly, so this works before initialization completes only if
        // the SDK reports its version without init.
        return CalrizoSDK.getInstance().getSdkVersion();
    }

    /**
     * Not called anywhere in this class; returns null to mean the value cannot be obtained.
     */
    private String getVaid() {
        return null;//无法获取请返回null
    }

    private String getOaid() {
        return null;//无法获取请返回null
    }
}
