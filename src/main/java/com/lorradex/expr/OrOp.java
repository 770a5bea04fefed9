/*
 * Evaluates '||' by applying Truth.isTrue to each side. The right side runs only when the left is
 * not true, and the result is always a Boolean, even for null operands.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.logic.Truth;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 48})
public class OrOp extends BinaryOperator {

    public OrOp() {
        super(OperatorType.DOUBLE_BAR);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {

        return Truth.isTrue(left.evaluate(context)) || Truth.isTrue(right.evaluate(context));
    }

    @Override
    public String toString() {
        return toSource();
    }
}
