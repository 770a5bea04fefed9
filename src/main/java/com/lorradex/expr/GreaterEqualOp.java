/*
 * Evaluates '>=' as the negation of LessThan.compute. A null operand yields null, and the right
 * side is not evaluated when the left is null.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.LessThan;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 30})
public class GreaterEqualOp extends BinaryOperator {

    public GreaterEqualOp() {
        super(OperatorType.GT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        if (leftValue == null) return null;
        Object rightValue = right.evaluate(context);
        if (rightValue == null) return null;

        // For example, 5 >= 5 becomes !(5 < 5), which is true. The left value is passed uncast,
        // while the right must be a Number.
        return !(boolean) LessThan.compute(leftValue, (Number) rightValue);
    }
}
