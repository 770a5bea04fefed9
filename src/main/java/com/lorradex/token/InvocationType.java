package com.lorradex.token;

/**
 * Kinds of call nodes.
 */
public enum InvocationType implements TokenType {
    METHOD
}
