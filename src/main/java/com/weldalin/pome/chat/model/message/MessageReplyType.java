/*
 * String constants message and moment for reply kinds; the private constructor leaves INSTANCE as
 * the only object.
 */
package com.weldalin.pome.chat.model.message;

public final class MessageReplyType {
    public static final MessageReplyType INSTANCE = new MessageReplyType();

    public static final String MESSAGE = "message";
    public static final String MOMENT = "moment";

    private MessageReplyType() {}
}
