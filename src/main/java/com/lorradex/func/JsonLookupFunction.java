/*
 * Parses the first argument as a JSON object and reads a value from it with the path given as the
 * second argument, returning that value as text. When the value's text is empty, the optional
 * third argument is returned instead; a JSON parse error is logged and gives null.
 */
package com.lorradex.func;

import android.text.TextUtils;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.jsonpath.JsonPath;
import com.lorradex.log.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 903, 109})
public class JsonLookupFunction implements UgenFunction {
    @Override
    public Object invoke(JSONObject source, Object[] args) {
        return evaluate(source, args);
    }

    /**
     * 按路径从 json 字符串中取值
     * <p>
     * 参数1：待解析的 json 字符串
     * 参数2：取值路径
     * 参数3：取值为空时返回的默认值（可选）
     */
    public String evaluate(JSONObject source, Object[] args) {
        if (args == null || args.length < 2) {
            return null;
        }

        // A null first argument becomes the text "null", which is not empty; it then fails to
        // parse as an object and ends in the catch below.
        String jsonobj = String.valueOf(args[0]);
        if (TextUtils.isEmpty(jsonobj)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(jsonobj);
            String jsonpath = String.valueOf(args[1]);
            if (TextUtils.isEmpty(jsonpath)) {
                return null;
            }
            Object returnValue = JsonPath.compile(jsonpath).read(obj);
            // A null read result becomes "null", which is not empty, so only a value whose text is
            // empty, such as "", takes the default.
            if (TextUtils.isEmpty(String.valueOf(returnValue))) {
                // The default also goes through String.valueOf, so a null third argument comes
                // back as the text "null".
                return args.length >= 3 ? String.valueOf(args[2]) : null;
            }

            return String.valueOf(returnValue);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }

        return null;
    }
}
