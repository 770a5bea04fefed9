package com.lorradex.token;

/**
 * Binary operators with the text they are written as.
 */
public enum OperatorType implements TokenType {
    PLUS("+"), MINUS("-"), MULTI("*"), DIVISION("/"), MOD("%"),
    EQ("=="), NOT_EQ("!="), GT(">"), GT_EQ(">="), LT("<"), LT_EQ("<="),
    DOUBLE_AMP("&&"), DOUBLE_BAR("||");

    private final String symbol;

    OperatorType(String symbol) {
        this.symbol = symbol;
    }

    public String symbol() {
        return symbol;
    }
}
