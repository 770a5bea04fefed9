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
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        if (result1 == null) return null;
        Object result2 = right.evaluate(factory);
        if (result2 == null) return null;

        return Subtraction.compute((Number) result1, (Number) result2);
    }
}
