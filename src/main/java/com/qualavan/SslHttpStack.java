/*
 * HttpStack that forwards each request to a HurlStack built with the given SSL socket factory,
 * after setting the User-Agent header from NetworkManager.
 */
package com.qualavan;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

public class SslHttpStack extends HttpStack {

    public HttpStack delegate;

    public SslHttpStack(SSLSocketFactory sslSocketFactory) {
        FlagState.isEnabled();
        if (delegate == null) {
            delegate = new HurlStack(null, sslSocketFactory);
        }
    }

    @Override
    public HttpResponse performRequest(AdRequest2 request, Map additionalHeaders) throws IOException {
        // A null or empty map is replaced with a new TreeMap; a non-empty map passed in has the
        // User-Agent entry written into it directly.
        if (additionalHeaders == null || additionalHeaders.isEmpty()) {
            additionalHeaders = new TreeMap<>();
        }
        additionalHeaders.put(HttpHeader.USER_AGENT.getValue(), NetworkManager.getUserAgent());
        AdgainLog.infoIfForced(" httpStack = " + delegate + "    url = " + request.getUrl());

        return delegate.performRequest(request, additionalHeaders);
    }
}
