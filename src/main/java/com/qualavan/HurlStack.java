package com.qualavan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * HttpStack over HttpURLConnection.
 */
public class HurlStack extends HttpStack {
    public final Object urlRewriter;
    public final SSLSocketFactory sslSocketFactory;

    public HurlStack(Object urlRewriter, SSLSocketFactory sslSocketFactory) {
        this.urlRewriter = urlRewriter;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public HttpResponse performRequest(AdRequest2 request, Map additionalHeaders) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        for (Object o : request.getHeaders().entrySet()) {
            Map.Entry e = (Map.Entry) o;
            connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        if (additionalHeaders != null) {
            for (Object o : additionalHeaders.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        byte[] body = request.getMethod() == 1 ? request.getBody() : null;
        if (request.getMethod() == 1) {
            connection.setRequestMethod("POST");
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                for (String v : e.getValue()) headers.add(new Header(e.getKey(), v));
            }
        }
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buf = new byte[4096];
                for (int n; (n = stream.read(buf)) > 0; ) content.write(buf, 0, n);
            }
        }
        connection.disconnect();
        return new HttpResponse(code, headers, content.toByteArray());
    }
}
