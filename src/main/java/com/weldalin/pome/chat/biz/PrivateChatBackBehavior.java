/*
 * Lists the four ways a private chat page can respond to going back, and exposes them as a fixed,
 * ordered entries list.
 */
package com.weldalin.pome.chat.biz;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrivateChatBackBehavior {
    /**
     * 关闭聊天页面
     */
    CLOSE_PAGE,
    /**
     * 混聊结束
     */
    FINISH_MIX_CHAT,
    /**
     * 返回用户资料页
     */
    RETURN_TO_PROFILE,
    /**
     * 返回来源页
     */
    RETURN_TO_SOURCE;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntries<PrivateChatBackBehavior> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PrivateChatBackBehavior> getEntries() {
        return ENTRIES;
    }
}
