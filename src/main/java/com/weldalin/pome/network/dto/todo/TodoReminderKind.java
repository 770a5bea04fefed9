/*
 * String constants for reminder kinds, held by a single INSTANCE object behind a private
 * constructor.
 */
package com.weldalin.pome.network.dto.todo;

public final class TodoReminderKind {

    private TodoReminderKind() {
    }

    public static final String ONCE = "once";
    public static final String REPEAT = "repeat";
    public static final String NONE = "none";

    public static final TodoReminderKind INSTANCE = new TodoReminderKind();
}
