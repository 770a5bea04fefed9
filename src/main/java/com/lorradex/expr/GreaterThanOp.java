/*
 * Evaluates '>' through GreaterThan.compute once both operands are non-null. The left value is
 * passed as-is and the right must be a Number. A null on either side yields null instead of false.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.GreaterThan;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 109})
public class GreaterThanOp extends BinaryOperator {

    public GreaterThanOp() {
        super(OperatorType.GT);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        if (leftValue == null) return null;
        Object rightValue = right.evaluate(context);
        if (rightValue == null) return null;

        return GreaterThan.compute(leftValue, (Number) rightValue);
    }
}
