package com.lorradex.token;

/**
 * Kind of a token or expression node.
 */
public interface TokenType {
}
