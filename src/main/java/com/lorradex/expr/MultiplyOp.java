package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.Multiplication;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 133})
public class MultiplyOp extends BinaryOperator {

    public MultiplyOp() {
        super(OperatorType.MULTI);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        if (result1 == null) return null;
        Object result2 = right.evaluate(factory);
        if (result2 == null) return null;

        return Multiplication.compute((Number) result1, (Number) result2);
    }
}
