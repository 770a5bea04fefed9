package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.arith.LessThan;
import com.lorradex.token.OperatorType;

@CompatFlags(slots = {0, 1, 70, 30})
public class GreaterEqualOp extends BinaryOperator {

    public GreaterEqualOp() {
        super(OperatorType.GT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> factory) {
        Object result1 = left.evaluate(factory);
        if (result1 == null) return null;
        Object result2 = right.evaluate(factory);
        if (result2 == null) return null;

        return !(boolean) LessThan.compute(result1, (Number) result2);
    }
}
