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
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        Object result2 = right.evaluate(factory);

        // Two nulls are equal; null against a value is unequal.
        if (result1 == null && result2 == null) return Boolean.TRUE;
        if (result1 == null && result2 != null) return Boolean.FALSE;
        if (result1 != null && result2 == null) return Boolean.FALSE;

        // Numbers are compared through NumberEquality, so differing boxed types can still match;
        // other types use equals.
        if (result1 instanceof Number && result2 instanceof Number) {
            return NumberEquality.compute((Number) result1, (Number) result2);
        }

        return result1.equals(result2);
    }
}
