package com.weldalin.pome.chat.model.message;

/**
 * 简约 Json 消息
 *
 *     // 简单
 *     simple = 'simple',
 *     // 卡片
 *     card = 'card',
 *     // 引用
 *     reply = 'reply',
 *     // 提及
 *     mention = 'mention',
 *     // 系统
 *     system = 'system',
 */
public final class MessageJsonType {
    /**
     * Type tags for the JSON message body. MIXED is not listed in the doc comment above, but it is
     * a valid value too.
     */
    public static final MessageJsonType INSTANCE = new MessageJsonType();

    public static final String SIMPLE = "simple";
    public static final String CARD = "card";
    public static final String REPLY = "reply";
    public static final String MENTION = "mention";
    public static final String SYSTEM = "system";
    public static final String MIXED = "mixed";

    private MessageJsonType() {}
}
