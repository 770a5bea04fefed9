/*
 * Percent-encodes the first argument's text with Android's Uri.encode, which leaves letters and
 * digits as they are; no argument or empty text gives null.
 */
package com.lorradex.func;

import android.net.Uri;
import android.text.TextUtils;

import com.lorradex.annotation.CompatFlags;

import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 903, 34})
public class UrlEncodeFunction implements UgenFunction {
    @Override
    public Object invoke(JSONObject source, Object[] args) {
        if (args == null || args.length <= 0) {
            return null;
        }

        String target = String.valueOf(args[0]);
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        return Uri.encode(target);
    }
}
