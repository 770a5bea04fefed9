/*
 * Evaluates binary '+'. Both operands are evaluated left to right, and a null on either side makes
 * the result null. A String on either side switches to concatenation. Otherwise both values are
 * cast to Number and added by Addition.compute.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.Addition;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 199})
public class AddOp extends BinaryOperator {

    // Each thread reuses one StringBuilder for concatenation, so the builder must be emptied after
    // every use.
    public static final ThreadLocal<StringBuilder> builderCache = new ThreadLocal<StringBuilder>() {
        public StringBuilder newBuilder() {
            return new StringBuilder();
        }

        @Override
        public StringBuilder initialValue() {
            return newBuilder();
        }
    };

    public AddOp() {
        super(OperatorType.PLUS);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        if (leftValue == null) return null;
        Object rightValue = right.evaluate(context);
        // The right operand is not evaluated when the left one is null.
        if (rightValue == null) return null;

        // 字符串连接处理
        if (leftValue instanceof String || rightValue instanceof String) {
            // For example, 'a' + 1 gives "a1" and 1 + 'a' gives "1a". setLength(0) resets the
            // shared builder before returning, so the next call on this thread starts empty.
            StringBuilder builder = builderCache.get();
            builder.append(leftValue);
            builder.append(rightValue);
            String result = builder.toString();
            builder.setLength(0);
            return result;
        }

        // Operands that are neither String nor Number, such as a Boolean, throw ClassCastException
        // at these casts.
        return Addition.compute((Number) leftValue, (Number) rightValue);
    }
}
