package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.LessThan;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 70})
public class LessThanOp extends BinaryOperator {

    public LessThanOp() {
        super(OperatorType.LT);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object result1 = left.evaluate(context);
        if (result1 == null) return null;
        Object result2 = right.evaluate(context);
        if (result2 == null) return null;

        return LessThan.compute(result1, (Number) result2);
    }
}
