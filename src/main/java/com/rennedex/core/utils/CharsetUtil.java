package com.rennedex.core.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 日志的字符集
 */
public class CharsetUtil {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
