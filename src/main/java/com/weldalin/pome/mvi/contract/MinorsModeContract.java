package com.weldalin.pome.mvi.contract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Contract of the minors mode screen.
 */
public final class MinorsModeContract {

/**
 * Screens of minors mode; the declaration order decides the entry order.
 */
public enum Screen {
    LOADING,
    SET_PASSWORD,
    VERIFY_PASSWORD,
    CONTENT,
    CHANGE_PASSWORD;

    /**
     * Built once from values(), so every getEntries call returns the same list in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
}
