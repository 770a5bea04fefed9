/*
 * Reports whether the first argument, turned into text, parses as a Java double; no argument
 * counts as not numeric.
 */
package com.lorradex.func;

import com.lorradex.annotation.CompatFlags;

import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 903, 35})
public class IsNumericFunction implements UgenFunction {
    @Override
    public Object invoke(JSONObject source, Object[] args) {
        return isNumeric(source, args);
    }

    /**
     * UG 调用函数，判断第一个参数是否为数字
     *
     * @param args UG 传递的参数
     * @return Boolean 对象，true 表示是数字，false 表示不是数字
     */
    public Boolean isNumeric(JSONObject source, Object[] args) {
        if (args == null || args.length <= 0) {
            return false;
        }

        try {
            // A null argument becomes the text "null", which fails, so it gives false; "NaN",
            // "1e3" and " 2 " all pass.
            Double.parseDouble(String.valueOf(args[0]));
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
