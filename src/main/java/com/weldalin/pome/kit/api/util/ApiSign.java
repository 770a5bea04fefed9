/*
 * Builds and checks MD5 request signatures. The parameters are stored as "key=value" strings,
 * sorted, joined with "&", and the app key is appended before hashing. To sign, use the
 * two-argument constructor, which sets the timestamp and nonce, then call addPair and build. To
 * check, use the no-argument constructor, pass every request parameter to addPairVerify, then call
 * verify. Each instance serves one signature, because build appends to mParam and both paths sort
 * it in place.
 */
package com.weldalin.pome.kit.api.util;

import common.kit.util.base.CollectionUtils;
import common.kit.util.base.DateUtils;
import common.kit.util.base.RandomUtils;
import common.kit.util.base.TextUtils2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ren.yale.android.cachewebviewlib.utils.MD5Utils;

public class ApiSign {

    public static final String APP_ID = "appId";
    public static final String TIMESTAMP = "timestamp";
    public static final String NONCE = "nonce";
    public static final String SIGN = "sign";

    /**
     * The order in which entries are added does not matter because createSign sorts the list;
     * calling build twice adds the fixed entries twice.
     */
    public final List<String> mParam = new ArrayList<>();
    public String mAppId;
    public String mAppKey;
    public String mTimestamp, mNonce;
    public String mSign;

    public ApiSign() {; }

    public ApiSign(String appId, String appSecret) {
        this.mAppId = appId;
        this.mAppKey = appSecret;
        // Milliseconds since the epoch as a decimal string, with a random 10-character nonce.
        mTimestamp = String.valueOf(System.currentTimeMillis());
        mNonce = RandomUtils.randomString(10);
    }

    /**
     * 添加签名参数
     */
    public void addPair(String key, Object value) {
        // Values of any other type, and null, are skipped without error, so they are not covered
        // by the signature.
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            mParam.add(key + "=" + value);
        }
        if (value instanceof DateTime) {
            mParam.add(key + "=" + DateUtils.format((DateTime) value));
        }
    }

    /**
     * 验证时添加签名参数
     */
    public void addPairVerify(String key, Object value) {
        // These casts throw ClassCastException for non-String values, so the timestamp must arrive
        // as a string; apart from sign, every value is also added to mParam.
        if (APP_ID.equals(key)) mAppId = (String) value;
        if (TIMESTAMP.equals(key)) mTimestamp = (String) value;
        if (NONCE.equals(key)) mNonce = (String) value;
        // sign is kept out of mParam so that the hash never covers itself.
        if (SIGN.equals(key)) {
            mSign = (String) value;
        } else if (value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            mParam.add(key + "=" + value);
        }
    }

    /**
     * 构造签名参数
     */
    public String build() {
        // The fixed fields are appended last, but sorting moves them into place, so amount=5 ends
        // up before appId, nonce and timestamp.
        mParam.add(APP_ID + "=" + mAppId);
        mParam.add(TIMESTAMP + "=" + mTimestamp);
        mParam.add(NONCE + "=" + mNonce);
        return createSign();
    }

    public String getAppId() {
        return mAppId;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getNonce() {
        return mNonce;
    }

    /**
     * 验证签名
     * <p>
     * 只需要将所有的请求参数通过{@link ApiSign#addPairVerify(String, Object)}添加即可
     * </p>
     */
    public boolean verify(String appSecret) {
        mAppKey = appSecret;
        // Any missing field fails verification before any hash is computed.
        if (TextUtils2.isEmpty(mAppId)) return false;
        if (TextUtils2.isEmpty(mAppKey)) return false;
        if (TextUtils2.isEmpty(mTimestamp)) return false;
        if (TextUtils2.isEmpty(mNonce)) return false;
        if (TextUtils2.isEmpty(mSign)) return false;
        String expected = createSign();
        if (expected == null) return false;
        // Compares the UTF-8 bytes exactly, so the hex letter case must match MD5Utils output.
        return MessageDigest.isEqual(mSign.getBytes(StandardCharsets.UTF_8),
                expected.getBytes(StandardCharsets.UTF_8));
    }

    private String createSign() {
        // Uses case-sensitive natural String order, so "Zeta=1" sorts before "alpha=1"; for b=2
        // and a=1 with key K, the hash input is "a=1&b=2K".
        Collections.sort(mParam);
        /// ----------------------- 签名算法 ------------------------
        // join(params, "&") + key 求MD5
        return MD5Utils.getMD5(CollectionUtils.join(mParam, "&") + mAppKey);
    }

}
