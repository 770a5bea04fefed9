/*
 * Turns a raw response string into one callback outcome. An empty string fails with 832, and
 * unparseable JSON fails with 833. When isCode is false, the whole object goes to onSuccess.
 * Otherwise code 0 decrypts and parses the data field, and any other code fails with the server's
 * msg.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.core.QuaraLixAdLib;

import org.json.JSONObject;

public final class ApiCallbackUtil {

    /**
     * Logs every time, but only calls onFailure when a callback exists.
     */
    public static <T> void notifyFailure(ApiCallback<T> callback, int code, String msg) {
        Logger.log("接口请求失败：code=", code, ", msg=", msg);
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    public static <T> void notifySuccess(ApiCallback<T> callback, T result) {
        Logger.log("接口请求成功");
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> void parseResponse(ApiCallback<T> callback, String content, boolean isCode) {
        // With no callback nothing is parsed or logged.
        if (callback == null) {
            return;
        }

        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(content);
            } catch (Exception e) {
                notifyFailure(callback, 833, "接口返回JSON数据异常");
                return;
            }

            //不以code封装返回JSON，直接返回
            if (!isCode) {
                // The cast is unchecked, so T is expected to be JSONObject.
                notifySuccess(callback, (T) jsonObject);
                return;
            }

            //网络请求之code
            int code = jsonObject.optInt("code", -1);

            //网络请求成功
            if (code == 0) {
                //网络请求真实数据
                String encryptedData = jsonObject.optString("data", null);
                //如果直接返回数据为空
                if (TextUtils.isEmpty(encryptedData)) {
                    // Success with a null result, so callers must handle null when data is absent
                    // or empty.
                    notifySuccess(callback, null);
                }
                //否则继续解析数据
                else {
                    //网络请求真实数据解密
                    String readableData = QuaraLixAdLib.decryptUrlSafe(encryptedData);

                    JSONObject dataJsonObject;

                    try {
                        dataJsonObject = new JSONObject(readableData);
                        notifySuccess(callback, (T) dataJsonObject);
                    } catch (Exception e) {
                        // Decrypted text that is not a JSON object is reported as 831.
                        notifyFailure(callback, 831, "接口请求读取数据流异常");
                    }
                }
            }
            //网络请求失败
            else {
                //网络请求失败之错误信息
                String errorMsg = jsonObject.optString("msg", null);
                notifyFailure(callback, code, errorMsg);
            }
        }
        //服务器返回为空，直接返回空异常
        else {
            notifyFailure(callback, 832, "接口返回数据为空");
        }
    }
}
