/*
 * Helpers for HTTP calls: queueing a request task on a shared executor, posting errors to the main
 * thread, building query text, reading a response body and opening a connection. openConnection4
 * connects before returning, with 5000 ms connect and read timeouts and a JSON content type. It
 * enables request-body output only for METHOD_WITH_BODY. ResultCallback adds onSuccess to
 * ErrorCallback2, so error-only callers can use the smaller interface.
 */
package com.quaralix.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpHelper {

    // 该请求方式需要写入请求体
    public static final String METHOD_WITH_BODY = CryptoUtil.decode("ED3B332313B783437A3EBC743A5F9CCE", CryptoUtil.getKey());

    /**
     * When AdExecutor.executor is null the task is never run, so the callback is never called.
     */
    public static void enqueueRequest(String method, String url, String body, ResultCallback callback) {
        HttpRequestTask2 task = new HttpRequestTask2(url, null, method, body, callback, 1);
        Executor executor = AdExecutor.executor;
        if (executor != null) {
            executor.execute(task);
        }
    }

    /**
     * Wraps the callback, code and exception in a runnable so that onError runs on the main
     * thread.
     */
    public static void callError(ErrorCallback2 callback, int code, Exception e) {
        AdExecutor.runOnMainThread(new ErrorDispatchRunnable(callback, code, e));
    }

    /**
     * Each pair is appended as is and followed by "&", so the text keeps a trailing separator.
     * Example: a=1 and b=2 give "a=1&b=2&", in the map's iteration order. An empty map gives an
     * empty builder.
     */
    public static StringBuilder buildQuery(Map<String, String> params) {
        StringBuilder contentBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            contentBuilder.append(entry.getKey());
            contentBuilder.append("=");
            contentBuilder.append(entry.getValue());
            contentBuilder.append("&");
        }
        return contentBuilder;
    }

    /**
     * Reads in 1024-byte chunks until end of stream and decodes with the platform default charset.
     * On an IOException it returns null. The input stream is closed in both cases.
     */
    public static String readStream(InputStream inputStream) {
        String responseData = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            byte[] data = baos.toByteArray();
            responseData = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseData;
    }

    public static HttpURLConnection openConnection4(String url, String method) throws IOException {
        HttpURLConnection conn;
        // The null key and trust manager arguments make SSLContext use its default ones. If
        // building the context fails, the code falls back to a plain URL.openConnection on the
        // same address.
        if (url.startsWith("https:")) {
            try {
                SSLContext sc;
                sc = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sc.init(null, null, new SecureRandom());
                //从上述SSLContext对象中得到SSLSocketFactory对象
                SSLSocketFactory ssf = sc.getSocketFactory();
                URL sslUrl = new URL(url);
                HttpsURLConnection myConn = (HttpsURLConnection) sslUrl.openConnection();
                myConn.setSSLSocketFactory(ssf);
                conn = myConn;
            } catch (Exception e) {
                e.printStackTrace();
                conn = (HttpURLConnection) new URL(url).openConnection();
            }
        } else {
            conn = (HttpURLConnection) new URL(url).openConnection();
        }
        conn.setDoInput(true);
        if (method.equals(METHOD_WITH_BODY)) {
            conn.setDoOutput(true);
        }
        conn.setRequestMethod(method);
        conn.setConnectTimeout(5000);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setReadTimeout(5000);
        conn.setUseCaches(false);
        // The connection is opened here, so callers receive it already connected and can only
        // write the body or read the response.
        conn.connect();
        return conn;
    }

    /**
     * 结果回调，包含成功回调和错误回调
     */
    public interface ResultCallback<T> extends ErrorCallback2 {
        void onSuccess(T data);
    }

    public interface ErrorCallback2 {
        void onError(int code, Exception e);
    }
}
