package com.lorradex.node;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.token.TokenType;

/**
 * A node of a template expression; evaluate reads the data objects by name.
 */
public interface Expression {
    Object evaluate(Map<String, JSONObject> context);

    TokenType getType();

    String toSource();
}
