package com.lorradex.node;

/**
 * An expression of the form condition ? a : b.
 */
public interface ConditionalExpression extends Expression {
    void setCondition(Expression condition);

    void setTrueBranch(Expression expr);

    void setFalseBranch(Expression expr);
}
