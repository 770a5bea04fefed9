/*
 * String constants naming card kinds; the private constructor leaves INSTANCE as the only object.
 */
package com.weldalin.pome.chat.model.message;

public final class MessageCardType {
    public static final MessageCardType INSTANCE = new MessageCardType();

    public static final String RED_PACKET = "red_packet";
    public static final String MAP = "map";
    public static final String TODO = "todo";

    private MessageCardType() {}
}
