/*
 * Evaluates '-' by passing both values, cast to Number, to Subtraction.compute. A null left
 * operand skips the right one, a null on either side makes the result null, and non-Numbers throw
 * ClassCastException.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.Subtraction;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 115})
public class SubtractOp extends BinaryOperator {

    public SubtractOp() {
        super(OperatorType.MINUS);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        if (leftValue == null) return null;
        Object rightValue = right.evaluate(context);
        if (rightValue == null) return null;

        return Subtraction.compute((Number) leftValue, (Number) rightValue);
    }
}
