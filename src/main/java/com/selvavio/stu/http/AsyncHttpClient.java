package com.selvavio.stu.http;

import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.ResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.util.SAExecutorUtils;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 提供基于 HttpURLConnection 的异步网络请求封装
 *
 * <p>AsyncHttpClient 继承自 SyncHttpClient，在保持同步逻辑不变的前提下，
 * 将所有请求通过内部线程池异步执行，避免阻塞调用线程。
 * 支持 POST、GET 等方式发起请求，实现 IHttpClient 接口。
 */
public class AsyncHttpClient extends SyncHttpClient implements IHttpClient {
    /**
     * 发起异步 POST 请求
     *
     * @param url     请求的服务器地址
     * @param data    请求体内容
     * @param handler 响应处理器，用于回调处理结果
     */
    @Override
    public void post(final String url, final String data, final ResponseHandler handler) {
        // Returns at once. The request and every handler callback run on a pool thread, so the
        // handler must not assume it runs on the caller's thread.
        SAExecutorUtils.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendRequest(url, HttpMethod.POST, data, false, handler);
                } catch (Throwable e) {
                    // sendRequest already routes its own errors to the handler. This only catches
                    // what the handler's callbacks throw, so that is logged instead of escaping
                    // into the pool.
                    Timber.e(e);
                }
            }
        });
    }

    /**
     * 发起异步 POST 请求，可选 GZIP 压缩请求体
     *
     * @param url        请求的服务器地址
     * @param data       请求体内容
     * @param useGzip    是否使用 GZIP 压缩请求体（true：启用压缩，false：不压缩）
     * @param handler    响应处理器，用于回调请求结果
     */
    @Override
    public void post(final String url, final String data, final boolean useGzip, final ResponseHandler handler) {
        // useGzip only compresses the body. The matching Content-Encoding header comes from
        // addBidHeader or addTrackHeader.
        SAExecutorUtils.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendRequest(url, HttpMethod.POST, data, useGzip, handler);
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        });
    }

    /**
     * 发起异步 POST 请求（提交 Map 对象）
     *
     * @param url     请求的服务器地址
     * @param values  请求参数，将被转为 JSON 发送
     * @param handler 响应处理器
     */
    @Override
    public void post(final String url, final Map<String, Object> values, final ResponseHandler handler) {
        // The map is serialized later on the pool thread, so it must not be changed after this
        // call returns.
        SAExecutorUtils.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendJsonRequest(url, HttpMethod.POST, values, handler);
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        });
    }

    @Override
    public void get(final String url, final ResponseHandler handler){
        SAExecutorUtils.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // GET writes no body, so the empty string is never sent.
                    sendRequest(url, HttpMethod.GET, "", false, handler);
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        });
    }

    @Override
    public HttpURLConnection getConnection() {
        return super.getConnection();
    }
}
