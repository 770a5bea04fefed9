/*
 * Represents a function call node. evaluate computes each argument in order and records the name
 * and argument values in a new CallRecord kept in argHolder. It then looks the function up in
 * FunctionRegistry by name and invokes it with the context entry under "default_key" and the
 * argument array. toSource renders the call back as text.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.call.CallRecord;
import com.lorradex.function.FunctionRegistry;
import com.lorradex.node.Expression;
import com.lorradex.token.InvocationType;
import com.lorradex.token.TokenType;

@CompatFlags(slots = {0, 1, 70, 110})
public class FunctionCall implements Expression {

    public String functionName;
    public Expression[] args;

    public boolean nullable;
    // A new record replaces this one on every evaluate, so it holds only the latest call's name
    // and arguments.
    public CallRecord argHolder;

    public FunctionCall(String functionName) {
        this.functionName = functionName;
    }

    public void setArgs(Expression[] args) {
        this.args = args;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public boolean isNullable() {
        return nullable;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {

        argHolder = new CallRecord();
        argHolder.setName(functionName);
        // args must be set before evaluate. A null slot is skipped and leaves null at that
        // position in results.
        Object[] results = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Expression arg = args[i];
            if (arg == null) continue;
            Object result = arg.evaluate(context);
            results[i] = result;
        }
        argHolder.setArgs(results);
        // The first parameter passed to invoke is the JSONObject mapped to "default_key", or null
        // when the context has no such entry.
        return FunctionRegistry.get(functionName).invoke(context.get("default_key"), results);
    }

    @Override
    public TokenType getType() {
        return InvocationType.METHOD;
    }

    @Override
    public String toSource() {
        StringBuilder builder = new StringBuilder();
        builder.append(functionName);
        builder.append("(");
        // Each argument is followed by a comma, including the last, so f with arguments a and b
        // prints f(a,b,). Null or empty args print f().
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                builder.append(args[i].toSource());
                builder.append(",");
            }
        }
        builder.append(")");

        return builder.toString();
    }
}
