/*
 * Builds IDs from a random UUID plus "-" and the current epoch milliseconds.
 */
package com.weldalin.pome.chat.main.utils;

import java.util.UUID;

/**
 * 由随机 UUID 与当前毫秒时间戳拼成的唯一 ID。
 */
public abstract class UniqueIds {

    public static final String generateUniqueId() {
        return UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
    }
}
