/*
 * Builds an MD5 request signature over sorted key=value strings. Callers add parameters with
 * addParam, then call signRequest, which appends appId, timestamp and nonce, sorts everything and
 * hashes it with the secret appended. Timestamp and nonce are fixed when the signer is
 * constructed, so getters report the values that were signed.
 */
package signing;

import com.weldalin.pome.util.CollectionUtil;
import com.weldalin.pome.util.DateFormatUtil;
import com.weldalin.pome.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ren.yale.android.cachewebviewlib.utils.MD5Utils;

/**
 * @description 网络请求签名
 */
public class RequestSigner {

    public String appId;
    public String appSecret;
    public String timestamp;
    public String nonce;
    public final List<String> params;

    /**
     * Timestamp is the current epoch milliseconds as text, and the nonce comes from
     * RandomUtil.randomString(10).
     */
    public RequestSigner(String appId, String appSecret) {
        params = new ArrayList<>();
        this.appId = appId;
        this.appSecret = appSecret;
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.nonce = RandomUtil.randomString(10);
    }

    public void addParam(String key, Object value) {
        // Only String, Number, Boolean and DateTime values are kept; null and any other type are
        // silently dropped.
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            this.params.add(key + "=" + value);
        }
        if (value instanceof DateTime) {
            this.params.add(key + "=" + DateFormatUtil.formatDefault((DateTime) value));
        }
    }

    /**
     * Adds the three fixed fields to params so they are sorted together with the caller's
     * parameters.
     */
    public String signRequest() {
        params.add("appId=" + appId);
        params.add("timestamp=" + timestamp);
        params.add("nonce=" + nonce);
        return computeSignature();
    }

    public final String computeSignature() {
        // Sorts whole strings, not keys; for example, "a=1" sorts before "appId=x" because '=' is
        // less than 'p', giving "a=1&appId=x&…" followed directly by the secret.
        Collections.sort(params);
        String buff = CollectionUtil.join(params, "&");
        buff += appSecret;
        return MD5Utils.getMD5(buff);
    }

    public String getAppId() {
        return appId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
