/*
 * Rounds or truncates a number to a count of decimal places, returning a Long when no fraction is
 * left and a Double otherwise. The entry point coerces loosely typed arguments through small
 * helpers, falling back to defaults, before calling the rounding routine.
 */
package com.lorradex.func;

import com.lorradex.annotation.CompatFlags;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 903, 3})
public class RoundFunction implements UgenFunction {
    @Override
    public Object invoke(JSONObject source, Object[] args) {
        return evaluate(source, args);
    }

    /**
     * 数字四舍五入函数
     *
     * @param num         数字
     * @param decimal     保留小数点位数
     * @param isRoundHalf true=四舍五入 false=直接截断多余小数
     * @return 处理后的数字
     */
    public Number roundNumber(Number num, int decimal, boolean isRoundHalf) {
        if (num == null) {
            return null;
        }

        // 小数位最小处理为0
        int scale = Math.max(decimal, 0);

        // A negative place count is treated as zero. BigDecimal.valueOf uses the double's shortest
        // decimal text, so 2.675 is handled as exactly 2.675.
        BigDecimal bigDecimal = BigDecimal.valueOf(num.doubleValue());

        // 根据模式处理：四舍五入 / 直接截断
        BigDecimal result;
        // For 2.675 at two places, HALF_UP gives 2.68 and DOWN gives 2.67; DOWN moves toward zero,
        // so -2.675 becomes -2.67.
        if (isRoundHalf) {
            // 四舍五入
            result = bigDecimal.setScale(scale, RoundingMode.HALF_UP);
        } else {
            // 直接截断多余位数，不进位
            result = bigDecimal.setScale(scale, RoundingMode.DOWN);
        }

        // 如果结果是整数（小数全部是0），自动转成Long
        // 否则保留有效小数，去掉多余的0
        if (scale != 0) {
            // stripTrailingZeros drops zero fraction digits: 3.10 keeps scale 1 and returns 3.1,
            // while 3.00 reaches scale 0 and returns 3L.
            if (result.stripTrailingZeros().scale() > 0) {
                // 还有有效小数位，返回去掉多余0的小数
                return result.doubleValue();
            } else {
                // 全是0 → 纯整数返回
                return result.longValue();
            }
        }

        // 如果本身就是保留0位，就是整数
        return result.longValue();
    }

    // A string is parsed as a double, so "12" becomes 12.0; unparseable text and other types give
    // null.
    private Number toNumber(Object val) {
        if (val == null) return null;
        if (val instanceof Number) return (Number) val;
        if (val instanceof String) {
            try {
                return Double.parseDouble((String) val);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    // parseInt rejects "2.0", so such text falls back to def; a Double place count is cut by
    // intValue, so 2.9 gives 2.
    private int toInt(Object val, int def) {
        if (val instanceof Number) return ((Number) val).intValue();
        if (val instanceof String) {
            try {
                return Integer.parseInt((String) val);
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    private boolean toBoolean(Object val, boolean def) {
        if (val instanceof Boolean) return (Boolean) val;
        // Any text except "true" in some case parses to false, so def applies only to values that
        // are neither Boolean nor String.
        if (val instanceof String) return Boolean.parseBoolean((String) val);
        return def;
    }


    /**
     * UG表达式调用入口
     * 参数1：要处理的数字
     * 参数2：保留小数点位数（默认0）
     * 参数3：true=四舍五入 false=直接截断多余小数 (默认false)
     *
     * @param args 数字, 小数位, 模式
     * @return 处理后的数字
     */
    public Number evaluate(JSONObject source, Object[] args) {
        // Only the number is required; the places and mode fall back to their defaults.
        if (args == null || args.length < 1) {
            return null;
        }

        Number num = toNumber(args[0]);
        // With the places and mode missing, evaluate on 2.6 uses scale 0 and truncation and
        // returns 2L.
        int scale = toInt(args.length > 1 ? args[1] : null, 0);
        boolean isRoundHalf = toBoolean(args.length > 2 ? args[2] : null, false);

        if (num == null) {
            return null;
        }

        return roundNumber(num, scale, isRoundHalf);
    }
}
