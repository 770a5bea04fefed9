/*
 * Represents a constant string node. evaluate ignores the context and returns the stored value.
 * toSource wraps the value in single quotes without escaping anything, so abc prints as 'abc'.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.node.Expression;
import com.lorradex.token.OperandType;
import com.lorradex.token.TokenType;

@CompatFlags(slots = {0, 1, 70, 154})
public class StringLiteral implements Expression {

    public final String value;

    public StringLiteral(String value) {
        this.value = value;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        return value;
    }

    @Override
    public TokenType getType() {
        return OperandType.STRING;
    }

    @Override
    public String toSource() {
        return "'" + value + "'";
    }

    @Override
    public String toString() {
        return toSource();
    }
}
