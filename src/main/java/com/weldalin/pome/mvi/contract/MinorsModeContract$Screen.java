package com.weldalin.pome.mvi.contract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Screens of minors mode; the declaration order decides the entry order.
 */
public enum MinorsModeContract$Screen {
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
