/*
 * Two plain values, NONE and SCREEN_LEFT, with no data attached.
 */
package com.weldalin.pome.chat.model.page;

public enum PageTargetLocation { // 新页面目标位置
    NONE,
    SCREEN_LEFT
}
