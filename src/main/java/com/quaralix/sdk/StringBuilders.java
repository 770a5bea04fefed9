/*
 * Returns a new StringBuilder holding the given text. A null base appends the four characters
 * null.
 */
package com.quaralix.sdk;

/**
 * 字符串构建器工具
 */
public final class StringBuilders {
    public static StringBuilder newStringBuilder(final String base) {
        StringBuilder builder = new StringBuilder();
        builder.append(base);
        return builder;
    }
}
