/*
 * Lists page kinds, each carrying a lowercase snake_case string that getValue returns; for
 * example, PRIVATE_CHAT gives private_chat.
 */
package com.weldalin.pome.chat.model.page;

public enum PageType {
    NONE("none"),
    MY_PROFILE("my_profile"),
    PRIVATE_CHAT("private_chat"),
    MENTION("mention"),
    SLIDE_BAR("slide_bar"),
    OTHER_PROFILE("other_profile"),
    SEARCH_USER("search_user"),
    CHAT_AND_PROFILE("chat_and_profile");

    private final String value;

    PageType(String value) { this.value = value; }

    public String getValue() {
        return value;
    }
}
