package com.weldalin.pome.chat.model.constant;

/**
 * Event keys must stay unique, because subscribers are matched by these string values.
 */
public final class DataBusType {

    private DataBusType() { }

    /**
     * 头像更新
     */
    public static final String AVATAR_CHANGE = "avatar_change";

    /**
     * 禁止父容器拦截触摸事件
     */
    public static final String DISALLOW_INTERCEPT_EVENT = "disallow_intercept_event";

    /**
     * 退出社团
     */
    public static final String EXIT_CLUB = "exit_club";

    // 社团好友发生变化
    public static final String CLUB_FRIENDS_CHANGED = "club_friends_changed";

    // 社团成员身份发生变化
    public static final String CLUB_MEMBERSHIP_CHANGED = "club_membership_changed";

    public static final String TODO_CARD_ACCEPTED_CHANGE = "todo_card_accepted_change";

    public static final String TODO_REMINDER_BADGE_CHANGE = "todo_reminder_badge_change";
}
