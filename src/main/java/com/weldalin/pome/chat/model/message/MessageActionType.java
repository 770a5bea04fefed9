/*
 * String constants for message actions. The private constructor leaves INSTANCE as the only
 * object, so callers use the constants statically.
 */
package com.weldalin.pome.chat.model.message;

public final class MessageActionType {
    public static final MessageActionType INSTANCE = new MessageActionType();

    public static final String ROUTE = "route";
    public static final String ACTION = "action";

    public static final String CHAT = "chat";
    public static final String CARD_UPDATE = "card_update";
    public static final String BAN = "ban";
    public static final String RECALL = "recall";  // 撤回消息
    public static final String REFUND = "refund";

    private MessageActionType() {}
}
