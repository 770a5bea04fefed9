/*
 * Popup menu item constants whose values are the Chinese display labels themselves, so comparing
 * against them means comparing against visible text. Editing a label therefore changes both what
 * the menu shows and what any equality check on these values matches.
 */
package com.weldalin.pome.chat.model.constant;

public final class PopupMenuItem {

    private PopupMenuItem() { }

    /**
     * 复制
     */
    public static final String COPY = "复制";

    /**
     * 支付
     */
    public static final String PAY = "支付";

    /**
     * 编辑
     */
    public static final String EDIT = "编辑";

    /**
     * 删除
     */
    public static final String DELETE = "删除";

    /**
     * 回复
     */
    public static final String REPLY = "回复";

    /**
     * Label for the repost action.
     */
    public static final String REPOST = "转发";

    /**
     * 引用
     */
    public static final String QUOTE = "引用";

    /**
     * 撤回
     */
    public static final String WITHDRAW = "撤回";

    /**
     * 举报
     */
    public static final String REPORT = "举报";

    /**
     * 分享
     */
    public static final String SHARE = "分享";

    /**
     * 屏蔽当前聊天对象
     */
    public static final String BLACK = "屏蔽此人";

    /**
     * 取消屏蔽当前聊天对象
     */
    public static final String NO_BLACK = "取消屏蔽此人";

    /**
     * 从列表中移除聊天对象
     */
    public static final String REMOVE_RECENT_CONTACT = "从列表中移除";
}
