/*
 * Evaluates 'cond ? a : b'. The condition is evaluated first, and a null condition yields null
 * without touching either branch. Otherwise only the chosen branch is evaluated. The three
 * subtrees are filled through the ConditionalExpression setters, and toSource joins them with ?
 * and : without spaces or parentheses.
 */
package com.lorradex.expr;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.node.ConditionalExpression;
import com.lorradex.node.Expression;
import com.lorradex.token.OperandType;
import com.lorradex.token.TokenType;

@CompatFlags(slots = {0, 1, 70, 198})
public class TernaryOp implements ConditionalExpression {

    public Expression condition;

    public Expression trueBranch;

    public Expression falseBranch;

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object result = condition.evaluate(context);
        if (result == null) return null;
        // The condition must evaluate to a Boolean, since any other type makes this cast throw
        // ClassCastException. For example, 1 > 0 ? 'y' : 'n' evaluates only the true branch and
        // returns y.
        if ((boolean) result) {
            return trueBranch.evaluate(context);
        } else {
            return falseBranch.evaluate(context);
        }
    }

    @Override
    public String toSource() {
        return condition.toSource() + "?" + trueBranch.toSource() + ":" + falseBranch.toSource();
    }

    @Override
    public TokenType getType() {
        return OperandType.OPERATOR_RESULT;
    }

    @Override
    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    @Override
    public void setTrueBranch(Expression expr) {
        this.trueBranch = expr;
    }

    @Override
    public void setFalseBranch(Expression expr) {
        this.falseBranch = expr;
    }

    @Override
    public String toString() {
        return toSource();
    }
}
