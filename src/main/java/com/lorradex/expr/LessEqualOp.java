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
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        if (result1 == null) return null;
        Object result2 = right.evaluate(factory);
        if (result2 == null) return null;

        // Computed as not greater-than, so it relies on GreaterThan returning a Boolean.
        return !(boolean) GreaterThan.compute(result1, (Number) result2);
    }
}
