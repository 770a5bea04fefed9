/*
 * Base for two-operand expression nodes. It holds the operator type and the left and right
 * subtrees, which must be set through setLeft and setRight before evaluate or toSource is called.
 * Every such node reports its type as OPERATOR_RESULT.
 */
package com.lorradex.expr;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.node.Expression;
import com.lorradex.token.OperandType;
import com.lorradex.token.OperatorType;
import com.lorradex.token.TokenType;

/** 双目运算符 */
@CompatFlags(slots = {0, 1, 70, 203})
public abstract class BinaryOperator implements Expression {

    public Expression left, right;

    public OperatorType operator;

    public BinaryOperator(OperatorType operator) {
        this.operator = operator;
    }

    public void setLeft(Expression left) {
        this.left = left;
    }

    public void setRight(Expression right) {
        this.right = right;
    }

    @Override
    public TokenType getType() {
        return OperandType.OPERATOR_RESULT;
    }

    @Override
    public String toSource() {
        // Operands are joined with no spaces or parentheses, so the trees for (a+b)*c and a+(b*c)
        // both print their parts as a, +, b, *, c in order.
        return left.toSource() + operator.symbol() + right.toSource();
    }

    @Override
    public String toString() {
        return toSource();
    }
}
