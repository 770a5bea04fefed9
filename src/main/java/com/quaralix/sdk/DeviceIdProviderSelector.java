/*
 * Picks one device-ID (OAID) provider for the process and initializes it. The context is first
 * normalized to the Application context. The vendor chain runs only while AdGlobals.instance is
 * empty: RomDetector checks and system properties are tested top-down, and the first match picks
 * the provider. If the result is missing or unsupported, OaidProviderPrimary,
 * OaidProviderSecondary and UnsupportedDeviceIdProvider are tried in turn. The chosen or cached
 * provider then receives init(config) on every call.
 */
package com.quaralix.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * 设备ID获取的入口
 */
public final class DeviceIdProviderSelector {

    /**
     * 按优先级尝试初始化OAID提供器
     * @param context   环境上下文
     * @param config    配置
     */
    public static void initProvider(Context context, AdEventMarker config) {
        // A null context is passed through unchanged to whichever provider is created.
        if (null != context) {
            if (context instanceof Application) {
                // 已是Application，直接使用
            } else {
                context = context.getApplicationContext();
            }
        }
        // A provider cached by an earlier call is reused, and only init is repeated.
        AdConfig4 provider2 = AdGlobals.instance;
        if (null == provider2) {
            AdConfig4 _provider = null;

            // AOSP原生
            if (!RomDetector.isAosp() && !RomDetector.isStockOs()) {
                // 华为
                if (RomDetector.isHuawei()) {
                    _provider = new VendorProviderA(context);
                } else if (RomDetector.isXiaomi()) {
                    //小米
                    _provider = new VendorProviderB(context);
                } else if (RomDetector.isMiui() || !TextUtils.isEmpty(RomDetector.getSystemProperty("ro.miui.ui.version.name", ""))
                        || RomDetector.isOppo()) {
                    // MIUI系统
                    _provider = new MiuiFallbackProvider(context);
                } else if (RomDetector.isMeizu()) {
                    // 魅族
                    _provider = new VendorProviderC(context);
                } else if (RomDetector.isVivo()) {
                    // VIVO
                    _provider = new VivoOaidProvider(context);
                } else if (RomDetector.isSmartisan()) {
                    _provider = new VendorProviderE(context);
                } else if (Build.BRAND.equalsIgnoreCase("HONOR")
                        && (_provider = new HonorProvider(context)).isSupported()) {
                    // 荣耀品牌：支持时直接使用，否则继续向下匹配
                } else if (RomDetector.isHuaweiEmui() || !TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.emui", ""))) {
                    // 华为
                    _provider = new GenericEmuiProvider(context);
                } else if (RomDetector.isLenovo() || RomDetector.isZte()) {
                    // 联想、中兴
                    _provider = new EmuiProvider(context);
                    // Lenovo and ZTE try EmuiProvider first; EmuiFallbackProvider is kept even if
                    // it is also unsupported, which leaves the decision to the generic fallback
                    // below.
                    if (!_provider.isSupported()) {
                        _provider = new EmuiFallbackProvider(context);
                    }
                } else {
                    // 酷派
                    boolean coolpadInstalled = true;
                    try {
                        // getPackageInfo throws when the package is absent, and so does a null
                        // context. The catch then tests, in order, the PRIZE manufacturer, the
                        // Freeme label and the uiversion property.
                        context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                    } catch (Exception ex) {
                        coolpadInstalled = false;
                        // PRIZE
                        String info1 = RomDetector.getSystemProperty("ro.odm.manufacturer", "");
                        if (info1.equalsIgnoreCase("PRIZE")) {
                            _provider = new PrizeProvider(context);
                        } else if (!TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.freeme.label", ""))) {
                            _provider = new FreemeProvider(context);
                        } else {
                            info1 = RomDetector.getSystemProperty("ro.build.uiversion", "");
                            if (!TextUtils.isEmpty(info1)) {
                                _provider = new UiVersionProvider(context);
                            } else {
                                // No vendor match gives null, which the generic fallback below
                                // handles.
                                _provider = null;
                            }

                        }
                    }
                    // True only when the package probe did not throw.
                    if (coolpadInstalled) {
                        _provider = new CoolpadProvider(context);
                    }
                }
            } else {
                _provider = new DefaultProvider(context);
            }
            // The vendor provider is stored before its support check. A HonorProvider that
            // reported unsupported has already been replaced by a later branch.
            AdGlobals.instance = _provider;
            if (null == _provider || !_provider.isSupported()) {
                // The fallback order is primary, then secondary, then UnsupportedDeviceIdProvider.
                // The last one ends the chain even though it reports no support.
                OaidProviderPrimary GAID = new OaidProviderPrimary(context);
                _provider = GAID;
                if (!GAID.isSupported()) {
                    _provider = new OaidProviderSecondary(context);
                    if (!_provider.isSupported()) {
                        _provider = new UnsupportedDeviceIdProvider();
                    }
                }
                AdGlobals.instance = _provider;
            }
            provider2 = _provider;
        }
        // init runs on every call, including when the provider came from the cache.
        provider2.init(config);
    }
}
