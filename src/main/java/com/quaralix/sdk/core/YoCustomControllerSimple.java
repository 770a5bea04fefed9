/*
 * Answers the custom-controller questions by deferring to an optional delegate and falling back to
 * fixed defaults when the delegate is null. Every permission-style check defaults to true, except
 * multi-process support, which defaults to false. Device identifiers and location are resolved
 * through DeviceInfo, which receives the delegate even when it is null.
 */
package com.quaralix.sdk.core;

import com.quaralix.sdk.DeviceInfo;

/**
 * 自定义“控制器”的默认实现，可包装另一个{@link YoCustomController}单独做调整
 */
public class YoCustomControllerSimple implements YoCustomController {
    /**
     * Public and mutable; setting it after construction changes every later answer.
     */
    public YoCustomController delegate;

    public YoCustomControllerSimple() {
    }

    public YoCustomControllerSimple(YoCustomController delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isCanUseLocation() {
        return delegate != null ? delegate.isCanUseLocation() : true;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return delegate != null ? delegate.isCanUsePhoneState() : true;
    }

    @Override
    public String getDevImei() {
        // Passes true along with the delegate; the Android ID and OAID resolvers get the same
        // flag, while the MAC and IMSI resolvers take only the delegate.
        return DeviceInfo.resolveImei(true, delegate);
    }

    @Override
    public boolean isCanUseWifiState() {
        return delegate != null ? delegate.isCanUseWifiState() : true;
    }

    @Override
    public String getMacAddress() {
        return DeviceInfo.resolveMac(delegate);
    }

    @Override
    public String getDevImsi() {
        return DeviceInfo.resolveImsi(delegate);
    }

    @Override
    public boolean isSupportAdvanceInteraction() {
        return delegate != null ? delegate.isSupportAdvanceInteraction() : true;
    }

    @Override
    public String getAndroidId() {
        return DeviceInfo.resolveAndroidId(true, delegate);
    }

    @Override
    public String getOaid() {
        return DeviceInfo.resolveOaid(true, delegate);
    }

    @Override
    public boolean isCanUseStoragePermission() {
        return delegate != null ? delegate.isCanUseStoragePermission() : true;
    }

    @Override
    public YoLocationProvider getLocation() {
        // The delegate's getLocation is called twice, and its second result is the one returned.
        if (delegate != null && delegate.getLocation() != null) {
            return delegate.getLocation();
        }

        double[] d = DeviceInfo.resolveLocation(delegate);
        // Needs at least two elements, with index 0 as longitude and index 1 as latitude, so
        // {120.0, 30.0} yields longitude 120.0 and latitude 30.0. A null or shorter array gives
        // null.
        if (d != null && d.length > 1) {
            return new YoLocationProvider() {
                @Override
                public double getLongitude() {
                    return d[0];
                }

                @Override
                public double getLatitude() {
                    return d[1];
                }
            };
        }
        return null;
    }

    @Override
    public boolean isCanUseAppList() {
        return delegate != null ? delegate.isCanUseAppList() : true;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return delegate != null ? delegate.isCanUseAndroidId() : true;
    }

    @Override
    public boolean isCanPersonalRecommend() {
        return delegate != null ? delegate.isCanPersonalRecommend() : true;
    }

    @Override
    public boolean isSupportMultiProcess() {
        return delegate != null ? delegate.isSupportMultiProcess() : false;
    }
}
