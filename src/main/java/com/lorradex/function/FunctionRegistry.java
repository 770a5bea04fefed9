package com.lorradex.function;

import com.lorradex.func.ArrayItemFunction;
import com.lorradex.func.IsNumericFunction;
import com.lorradex.func.JsonLookupFunction;
import com.lorradex.func.RoundFunction;
import com.lorradex.func.ToNumberFunction;
import com.lorradex.func.UgenFunction;
import com.lorradex.func.UrlDecodeFunction;
import com.lorradex.func.UrlEncodeFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions of com.lorradex.func by the names expressions call them with.
 */
public final class FunctionRegistry {
    private static final Map<String, UgenFunction> FUNCTIONS = new HashMap<>();

    static {
        FUNCTIONS.put("arrayItem", new ArrayItemFunction());
        FUNCTIONS.put("isNumeric", new IsNumericFunction());
        FUNCTIONS.put("jsonLookup", new JsonLookupFunction());
        FUNCTIONS.put("round", new RoundFunction());
        FUNCTIONS.put("toNumber", new ToNumberFunction());
        FUNCTIONS.put("urlDecode", new UrlDecodeFunction());
        FUNCTIONS.put("urlEncode", new UrlEncodeFunction());
    }

    private FunctionRegistry() {
    }

    public static UgenFunction get(String name) {
        UgenFunction function = FUNCTIONS.get(name);
        if (function == null) throw new IllegalArgumentException("unknown function " + name);
        return function;
    }
}
