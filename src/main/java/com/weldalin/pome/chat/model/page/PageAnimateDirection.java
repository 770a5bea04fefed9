/*
 * Enumerates page animation directions: NONE plus bottom, top, end and start.
 */
package com.weldalin.pome.chat.model.page;

public enum PageAnimateDirection {
    NONE,

    TO_BOTTOM,
    TO_TOP,

    TO_END,
    TO_START
}
