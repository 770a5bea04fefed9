package com.lorradex.token;

/**
 * Kinds of value-producing nodes.
 */
public enum OperandType implements TokenType {
    STRING, OPERATOR_RESULT
}
