/*
 * Evaluates '==' with its own null rule. Both operands are always evaluated: two nulls are equal
 * and a single null is unequal. Two Numbers are compared by NumberEquality, and any other pair
 * uses equals.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.NumberEquality;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 34})
public class EqualOp extends BinaryOperator {

    public EqualOp() {
        super(OperatorType.EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        Object rightValue = right.evaluate(context);

        // For example, null == null gives TRUE and null == 3 gives FALSE.
        if (leftValue == null && rightValue == null) return Boolean.TRUE;
        if (leftValue == null && rightValue != null) return Boolean.FALSE;
        if (leftValue != null && rightValue == null) return Boolean.FALSE;

        if (leftValue instanceof Number && rightValue instanceof Number) {
            return NumberEquality.compute((Number) leftValue, (Number) rightValue);
        }

        return leftValue.equals(rightValue);
    }
}
