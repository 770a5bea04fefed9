package com.lorradex.token;

/**
 * Punctuation tokens of an expression.
 */
public enum SymbolType implements TokenType {
    LEFT_PAREN("("), RIGHT_PAREN(")"), QUESTION("?"), COLON(":"), COMMA(",");

    private final String symbol;

    SymbolType(String symbol) {
        this.symbol = symbol;
    }

    public String symbol() {
        return symbol;
    }
}
