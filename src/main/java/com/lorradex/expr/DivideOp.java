/*
 * Evaluates '/' by passing both values, cast to Number, to Division.compute. A null left operand
 * skips the right one, and a null on either side makes the result null.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.Division;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 44})
public class DivideOp extends BinaryOperator {

    public DivideOp() {
        super(OperatorType.DIVISION);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object leftValue = left.evaluate(context);
        if (leftValue == null) return null;
        Object rightValue = right.evaluate(context);
        if (rightValue == null) return null;

        // Non-Number operands throw ClassCastException at these casts.
        return Division.compute((Number) leftValue, (Number) rightValue);
    }
}
