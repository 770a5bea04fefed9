/*
 * Evaluates '<=' as the negation of GreaterThan.compute. A null operand yields null rather than a
 * Boolean, and the right side is skipped when the left is null.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.GreaterThan;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 35})
public class LessEqualOp extends BinaryOperator {

    public LessEqualOp() {
        super(OperatorType.LT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        if (leftValue == null) return null;
        Object rightValue = right.evaluate(context);
        if (rightValue == null) return null;

        // For example, 3 <= 4 becomes !(3 > 4), which is true.
        return !(boolean) GreaterThan.compute(leftValue, (Number) rightValue);
    }
}
