/*
 * Base class for the SDK's network requests. The constructor sets a backoff retry policy and turns
 * caching off. getBody encodes the subclass's getParams() into bytes using getParamsEncoding().
 * getHeaders adds the SDK version, package and app-id headers, plus Accept-Language only for URLs
 * that RequestUtils marks as needing it. getAppKey returns one of two Base64-decoded keys, picked
 * by whether the test server is active.
 */
package com.qualavan;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseRequest extends AdRequest2 {

    public final String url;

    public BaseRequest(String url, int method, CallResult.ErrorCallback2 errorListener) {
        super(method, url, errorListener);
        this.url = url;
        // Set in the base constructor so every request starts with this retry policy and no
        // response caching.
        setRetryPolicy(new BackoffRetryPolicy(5000, 2, 0f));
        setShouldCache(false);
    }

    public static String getAppKey() {
        String appKey = "NGB8G6BuYsNeSmSvHaItVe==";
        String appKeyDebug = "NGS8H1PxSgAsNqLsHxZoFE==";
        // The debug key is used only when AdConfigManager reports the test server; otherwise the
        // release key is used.
        String key = AdConfigManager.isTestServer() ? new String(Base64.decode(appKeyDebug, 2)) : new String(Base64.decode(appKey, 2));
        return key;
    }

    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    public String getParamsEncoding() {
        return super.getParamsEncoding();
    }

    @Override
    public AdError2 parseNetworkError(AdError2 result) {
        return super.parseNetworkError(result);
    }

    @Override
    public byte[] getBody() {
        String encoded = RequestUtils.encodeParameters(getParams(), getParamsEncoding());
        // A null encoding gives a null body rather than an empty array.
        if (encoded == null) {
            return null;
        }
        return encoded.getBytes();
    }

    @Override
    public Map getHeaders() {
        // A TreeMap keeps the headers sorted by name.
        Map headers = new TreeMap();

        headers.put("SDK_VERSION", "4.2.6.9");
        headers.put("PACKAGE", AdManagerHolder.getInstance().getPackageName());
        headers.put("APPID", SdkManager.getInstance().getAppId());

        // For these URLs only the three base headers are sent.
        if (!RequestUtils.needsLanguageHeader(this.url)) {
            return headers;
        }

        // Get language setting first, if not set then use the System setting.
        String language = Locale.getDefault().getLanguage();
        if (AdManagerHolder.getInstance() != null) {
            Locale locale = AdManagerHolder.getInstance().getLocale();
            // A blank configured language falls back to the system one: system "en" with
            // configured "fr" gives "fr", but a configured "" gives "en".
            if (locale.getLanguage().trim().length() > 0) {
                language = locale.getLanguage().trim();
            }
        }
        if (!TextUtils.isEmpty(language)) {
            headers.put(HttpHeader.ACCEPT_LANGUAGE.getValue(), language);
        }
        return headers;
    }
}
