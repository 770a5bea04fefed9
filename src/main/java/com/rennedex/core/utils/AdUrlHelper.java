package com.rennedex.core.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rennedex.core.domain.SdkAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 来源的监测地址：逗号分隔的地址串拆成地址组；广告视图展示后记下已曝光
 */
public class AdUrlHelper {
    public static String[] formatUrl(String urls) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(urls)) {
            for (String url : urls.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    list.add(url.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public static void bindAdView(SdkAdInfo sdkAdInfo, View adView) {
        if (adView != null && sdkAdInfo != null && sdkAdInfo.getAppendInfo() != null) {
            sdkAdInfo.getAppendInfo().setHasExposed(true);
        }
    }

    /** 在每个地址后附上参数 */
    public static String[] appendParams(String[] urls, Map<String, String> params) {
        if (urls == null) {
            return null;
        }
        String[] result = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            StringBuilder url = new StringBuilder(urls[i]);
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
            result[i] = url.toString();
        }
        return result;
    }
}
