/*
 * Sends HTTP requests on the calling thread through HttpURLConnection and builds the JSON body of
 * an ad bid request. Each request opens a fresh connection in openConnection, which applies fixed
 * defaults and then every entry of the shared headers map. sendRequest and sendJsonRequest then
 * write any POST body, hand the connection to the ResponseHandler, and finish with the finish
 * callback in a finally block. The add*Header methods put entries into that same map, so they must
 * run before the request they should affect, and the entries stay in effect for later requests
 * from this instance. The connection field holds a connection only while a request is running.
 */
package com.selvavio.stu.http;

import com.selvavio.core.CoreConstant;
import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.ResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.device.AppInfo;
import com.selvavio.device.DeviceInfo;
import com.selvavio.device.LocationHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SyncHttpClient 实现同步 HTTP 请求客户端（基于 HttpURLConnection），
 * 提供 GET/POST 请求封装、请求头管理、签名生成、gzip 压缩、bid/config/track 请求构造等功能。
 */
public class SyncHttpClient implements IHttpClient {

    /**
     * 请求头集合
     */
    public final Map<String, String> headers;
    /**
     * 当前连接对象
     */
    public HttpURLConnection connection;

    public SyncHttpClient() {
        // Synchronized so header writes from different threads don't corrupt the map;
        // LinkedHashMap keeps insertion order, which is the order openConnection applies the
        // headers in.
        this.headers = Collections.synchronizedMap(new LinkedHashMap<>());
        // Every instance starts with the device User-Agent, which a later setUserAgent call
        // replaces.
        setUserAgent(DeviceInfo.getInstance().getUserAgent());
    }

    /**
     * 打开默认连接，设置连接超时与读取超时为 5 秒
     */
    public final HttpURLConnection openConnection(String urlString, HttpMethod method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        // Both values are in milliseconds, so a stalled connect or read fails after 5 seconds and
        // reaches the handler as a failure.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestMethod(method.toString());
        conn.setDoInput(true);
        // A POST writes its body, which the JVM's HttpURLConnection allows only with doOutput set.
        conn.setDoOutput(method == HttpMethod.POST);
        // The JSON content type is set first so that a Content-Type entry in headers, such as
        // application/hex from addConfigHeader, replaces it in the loop below.
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

        // 添加所有自定义请求头
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // setRequestProperty replaces any earlier value for the same key, so custom headers
            // win over the defaults above.
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }

        return conn;
    }

    @Override
    public void post(String url, String data, ResponseHandler handler) {
        sendRequest(url, HttpMethod.POST, data, false, handler);

    }

    @Override
    public void post(String url, String data, boolean useGzip, ResponseHandler handler) {
        sendRequest(url, HttpMethod.POST, data, useGzip, handler);

    }

    @Override
    public void get(String url, ResponseHandler handler) {
        sendRequest(url, HttpMethod.GET, "", false, handler);
    }

    @Override
    public void post(String url, Map<String, Object> values, ResponseHandler handler) {
        sendJsonRequest(url, HttpMethod.POST, values, handler);
    }

    /**
     * 执行标准 GET/POST 请求
     *
     * @param urlString 请求地址
     * @param method    请求方法
     * @param data      请求体数据（仅对 POST 有效）
     * @param isZip     是否使用 GZIP 压缩请求体
     * @param handler   响应处理器
     */
    public void sendRequest(String urlString, HttpMethod method, String data, boolean isZip, ResponseHandler handler){
        // Reset first so getConnection never returns a connection left over from an earlier
        // request while this one opens.
        connection = null;
        try {
            connection = openConnection(urlString, method);
            // Start is signalled only after the connection opened; if openConnection throws, the
            // handler gets failure and finish without a start.
            handler.sendStartMessage();
            if (method == HttpMethod.POST) {
                byte[] bytes;
                if (isZip) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    GZIPOutputStream gzipOut = new GZIPOutputStream(bos);
                    gzipOut.write(data.getBytes(StandardCharsets.UTF_8));
                    // close() must come before toByteArray: it finishes the deflate stream and
                    // writes the GZIP trailer, without which the body would be incomplete.
                    gzipOut.close();
                    bytes = bos.toByteArray();
                } else {
                    bytes = data.getBytes(StandardCharsets.UTF_8);
                }

                connection.setRequestProperty("Content-Length", Long.toString(bytes.length));
                // Fixed-length streaming sends the body without buffering it and requires exactly
                // bytes.length bytes to be written; with gzip this is the compressed size, not the
                // length of data.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream output = connection.getOutputStream();
                output.write(bytes);
                output.flush();
                output.close();
            }

            // The handler reads status and body from the connection; any Throwable here or above
            // becomes a failure callback instead of propagating.
            handler.processResponse(connection);

        } catch (Throwable e) {
            handler.sendFailureMessage(e);
        } finally {
            // Clearing the field means getConnection returns null once the request ends; finish is
            // sent whether the request succeeded or failed.
            if (connection != null) {
                connection = null;
            }
            handler.sendFinishMessage();
        }
    }


    /**
     * 构造 Bid 请求数据，用于广告竞价阶段
     */
    @Override
    public JSONObject builderBidRequest(AdSlot adSlot, List<ConfigBean.SlotConfigBean> listConfig, final List<ConfigBean.SlotConfigBean> configBeanList) {
        JSONObject bidRequest = new JSONObject();
        long mid = adSlot.getMid();
        long slotId = adSlot.getSlotId();
        String uuid = adSlot.getUuid();
        try {
            bidRequest.put("mid", mid);
            JSONArray impArray = new JSONArray();
            JSONObject impObject = new JSONObject();
            Timber.v("slotId:" + slotId);
            // Every config whose slot id matches is appended to configBeanList, a list the caller
            // passes in; if several match, impObject ends up with the last one's bid_floor and
            // secure.
            if (listConfig != null) {
                for (ConfigBean.SlotConfigBean config : listConfig) {
                    if (slotId == config.getSlotId()) {
                        Timber.v("ListSlotId:" + config.getSlotId());
                        impObject.put("id", uuid);
                        impObject.put("slot", slotId);
                        impObject.put("bid_floor", config.getBidFloor());
                        impObject.put("secure", config.getSecure());
                        configBeanList.add(config);
                    }
                }
            }
            // With no matching config impObject has no id, and null is returned instead of a
            // request; a null uuid has the same effect, because putting null removes the key.
            if (impObject.isNull("id")) return null;
            impArray.put(impObject);
            bidRequest.put("imp", impArray);
            JSONObject deviceObject = DeviceInfo.Holder.INSTANCE.getDeviceInfo(true);
            bidRequest.put("device", deviceObject);
            JSONObject appObject = AppInfo.AppInfoHolder.INSTANCE.toJson();
            bidRequest.put("app", appObject);
            JSONObject geoObject = LocationHelper.LocationHolder.instance.toJson();
            bidRequest.put("geo", geoObject);
            bidRequest.put("v", StarsCoreSdk.getInstance().getCurrentSDKVersion());
            // Seconds, not milliseconds: 1234567 ms gives 1234.
            long requestTs = System.currentTimeMillis() / 1000;
            bidRequest.put("ts", requestTs);
        } catch (Exception e) {
            // Any failure while building the JSON, including from the device, app or location
            // providers, yields null rather than a partial request.
            Timber.e(e);
            return null;
        }
        return bidRequest;
    }

    /**
     * 添加自定义请求头
     */
    @Override
    public void addHeader(String name, String value) {
        // Put replaces an earlier value for the same name, so each header carries a single value.
        headers.put(name, value);
    }

    /**
     * 设置 User-Agent 请求头
     */
    @Override
    public void setUserAgent(String name) {
        headers.put("User-Agent", name);
    }

    /**
     * 添加竞价请求头，含签名信息
     */
    @Override
    public void addBidHeader() {
        // These entries remain in headers for every later request from this client, not only the
        // bid request.
        headers.put("Content-Encoding", "gzip");
        headers.put("Connection", "Keep-Alive");
        headers.put("Accept-Encoding", "gzip");
        addSignatureHeaders();
    }

    /**
     * 添加配置请求头，含签名信息
     */
    @Override
    public void addConfigHeader() {
        // Overrides the JSON Content-Type that openConnection sets, because custom headers are
        // applied after it.
        headers.put("Content-Type", "application/hex");
        addSignatureHeaders();
    }

    /**
     * 添加上报请求头，含签名信息
     */
    @Override
    public void addTrackHeader() {
        headers.put("Content-Encoding", "gzip");
        addSignatureHeaders();
    }

    /**
     * 获取当前连接对象
     */
    @Override
    public HttpURLConnection getConnection() {
        return connection;
    }

    /**
     * 添加 HMAC-SHA256 签名相关请求头，用于安全校验
     */
    public final void addSignatureHeaders() {
        // The signature covers the second-precision timestamp followed by a fresh random UUID
        // nonce, so each call stores new X-ADS-TIME, X-ADS-NONCE and X-ADS-SIGN values.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString();
        headers.put("X-ADS-TIME", timestamp);
        String payload = timestamp + nonce;
        String secretKey = CoreConstant.APP_SECRET;

        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key bytes are the UTF-8 encoding of CoreConstant.APP_SECRET.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secretKeySpec);

            byte[] rawHmac = mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : rawHmac) {
                // Each byte becomes two lowercase hex digits (a byte of -1 gives ff), so the
                // 32-byte HMAC-SHA256 result turns into 64 characters.
                hexString.append(String.format("%02x", b));
            }
            signature = hexString.toString();
        } catch (Exception e) {
            // The failure is rethrown unchecked to the add*Header caller; X-ADS-TIME has already
            // been updated at this point, but the sign, nonce and algorithm entries keep their old
            // values.
            throw new RuntimeException("Error while generating HMAC-SHA256", e);
        }
        headers.put("X-ADS-SIGN", signature);
        headers.put("X-ADS-NONCE", nonce);
        headers.put("X-ADS-ALGO", "v1-h256");
    }

    /**
     * 发送 JSON 格式的请求，POST 时写入请求体
     *
     * @param urlString        请求地址
     * @param method           请求方法
     * @param values           请求体参数（Map 类型，将被转换为 JSON 字符串）
     * @param responseHandler  响应处理回调接口，用于处理请求成功、异常、结束等事件
     */
    public void sendJsonRequest(String urlString, HttpMethod method, Map<String, Object> values, ResponseHandler responseHandler){
        connection = null;
        try {
            connection = openConnection(urlString, method);
            responseHandler.sendStartMessage();

            if (method == HttpMethod.POST) {
                // The map becomes a JSON object and the body is the UTF-8 bytes of its string
                // form.
                JSONObject jsonObject = new JSONObject(values);
                byte[] json = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestProperty("Content-Length", Long.toString(json.length));
                connection.setFixedLengthStreamingMode(json.length);
                OutputStream output = connection.getOutputStream();
                output.write(json);
                output.flush();
                output.close();
            }
            // Same start, failure and finish sequence as sendRequest, but the body is never
            // gzip-compressed.
            responseHandler.processResponse(connection);
        } catch (Throwable e) {
            responseHandler.sendFailureMessage(e);
        } finally {
            if (connection != null) {
                connection = null;
            }
            responseHandler.sendFinishMessage();
        }
    }
}
