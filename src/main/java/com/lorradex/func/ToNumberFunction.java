package com.lorradex.func;

import com.lorradex.annotation.CompatFlags;

import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 903, 133})
public class ToNumberFunction implements UgenFunction {
    @Override
    public Object invoke(JSONObject source, Object[] args) {
        return evaluate(source, args);
    }

    /**
     * UG 精简版类型转换
     * 简化规则：
     * - null 直接返回
     * - 数字 → 直接返回
     * - 布尔 true/false → 1 / 0
     * - 字符串 → true/false → null
     * - 字符串 → 纯整数 → Long
     * - 字符串 → 其他数字 → Double
     * - 其他 → null
     */
    public Number evaluate(JSONObject source, Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }

        Object target = args[0];

        // 1. null 直接返回
        if (target == null) {
            return null;
        }

        // 2. 已经是数字 → 直接返回
        if (target instanceof Number) {
            return (Number) target;
        }

        // 3. 布尔 → 1 / 0
        if (target instanceof Boolean) {
            // Integer 1 or 0, while strings give a Long or a Double.
            return (Boolean) target ? 1 : 0;
        }

        // 4. 字符串类型安全转数字
        if (target instanceof String) {
            try {
                String str = ((String) target).trim();

                // 字符串 布尔
                if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("false")) {
                    return null;
                }

                // 含有小数点 → Double
                if (str.contains(".")) {
                    return Double.parseDouble(str);
                }

                // 纯数字字符串 → 用 Long 返回
                return Long.parseLong(str);

            } catch (NumberFormatException e) {

            }
        }

        // 5. 其它类型 → 统一返回 null
        return null;
    }
}
