/*
 * Wraps a bare symbol token as an Expression so it can sit among operand nodes. It reports its
 * SymbolType as its type and prints the symbol's text, but it cannot be evaluated.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.node.Expression;
import com.lorradex.token.SymbolType;
import com.lorradex.token.TokenType;

@CompatFlags(slots = {0, 1, 70, 237})
public class OperatorSymbol implements Expression {

    public SymbolType operator;

    public OperatorSymbol(SymbolType operator) {
        this.operator = operator;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        // Evaluating any tree that still contains this node fails here.
        throw new UnsupportedOperationException();
    }

    @Override
    public TokenType getType() {
        return operator;
    }

    @Override
    public String toSource() {
        return operator.symbol();
    }

    @Override
    public String toString() {
        return toSource();
    }
}
