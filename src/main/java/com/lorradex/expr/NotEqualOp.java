package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.NumberEquality;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 178})
public class NotEqualOp extends BinaryOperator {

    public NotEqualOp() {
        super(OperatorType.NOT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        Object result2 = right.evaluate(factory);

        // Exact negation of EqualOp: two nulls are not unequal; null against a value is unequal.
        if (result1 == null && result2 == null) return Boolean.FALSE;
        if (result1 == null && result2 != null) return Boolean.TRUE;
        if (result1 != null && result2 == null) return Boolean.TRUE;

        if (result1 instanceof Number && result2 instanceof Number) {
            return !NumberEquality.compute((Number) result1, (Number) result2);
        }

        return !result1.equals(result2);
    }
}
