package com.weldalin.pome.chat.model.message;

public final class MessageEventType {
    public static final MessageEventType INSTANCE = new MessageEventType();

    public static final String TODO_REMINDER_DUE = "todo_reminder_due";

    private MessageEventType() {}
}
