/*
 * Maps each router parameter constant to the lowercase key string that getParam returns.
 */
package com.weldalin.pome.chat.biz.router;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AhhParam {

    USER_ID("user_id"),
    TITLE("title"),
    ICON("icon"),
    URL("url"),
    SOURCE("source"),
    CLUB_ID("club_id");

    private static final EnumEntries<AhhParam> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Each constant's key is fixed at declaration, for example CLUB_ID gives "club_id".
     */
    private final String param;

    AhhParam(String param) {
        this.param = param;
    }

    public static EnumEntries<AhhParam> getEntries() {
        return ENTRIES;
    }

    public final String getParam() {
        return param;
    }
}
