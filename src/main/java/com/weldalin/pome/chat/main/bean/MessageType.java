/*
 * Groups string constants naming message channels and kinds. The private constructor leaves
 * INSTANCE as the only instance, and where names overlap the values equal AhhMessage's channel
 * constants.
 */
package com.weldalin.pome.chat.main.bean;

public final class MessageType {
    public static final MessageType INSTANCE = new MessageType();

    /**
     * 私有频道
     */
    public static final String PRIVATE = "private";
    /**
     * 俱乐部频道
     */
    public static final String CLUB = "club";
    /**
     * 多人通知频道
     */
    public static final String MULTICAST = "multicast";
    /**
     * 系统消息
     */
    public static final String SYSTEM = "system";
    /**
     * 未知消息
     */
    public static final String UNKNOWN = "unknown";

    private MessageType(){}
}
