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
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        if (result1 == null) return null;
        Object result2 = right.evaluate(factory);
        if (result2 == null) return null;

        // Non-numeric operands throw ClassCastException here.
        return Division.compute((Number) result1, (Number) result2);
    }
}
