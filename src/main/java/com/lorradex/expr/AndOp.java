/*
 * Evaluates '&&' by converting each side with Truth.isTrue. The right side is evaluated only when
 * the left counts as true, and the result is always a Boolean, even for null operands.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.logic.Truth;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 33})
public class AndOp extends BinaryOperator {

    public AndOp() {
        super(OperatorType.DOUBLE_AMP);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {

        return Truth.isTrue(left.evaluate(context)) && Truth.isTrue(right.evaluate(context));
    }

    @Override
    public String toString() {
        return toSource();
    }
}
