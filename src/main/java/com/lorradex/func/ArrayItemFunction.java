/*
 * Returns one element of a JSON array, chosen by an Integer index that wraps around the array's
 * length.
 */
package com.lorradex.func;

import com.lorradex.annotation.CompatFlags;

import org.json.JSONArray;
import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 903, 110})
public class ArrayItemFunction implements UgenFunction {
    @Override
    public Object invoke(JSONObject source, Object[] args) {
        if (args == null || args.length < 2) return null;

        final Object arrayObj = args[0];
        // A Long or Double index fails the Integer check below, so the call returns null.
        final Object indexObj = args[1];

        // 校验类型
        if (!(arrayObj instanceof JSONArray) || !(indexObj instanceof Integer)) {
            return null;
        }

        JSONArray array = (JSONArray) arrayObj;
        int index = (Integer) indexObj;

        int size = array.length();
        // Past this check size is at least 1, so the modulo never divides by zero.
        if (size <= 0) return null; // 空数组直接返回null

        // 自动取模，索引不会越界
        index = ((index % size) + size) % size;

        // For size 3, the wrap maps index -1 to ((-1 % 3) + 3) % 3 = 2 and index 4 to 1.
        return array.opt(index);
    }
}
