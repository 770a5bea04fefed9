/*
 * Integer codes choosing which popup menu to build, with separate codes for own and others' chat,
 * club and private messages, own and others' feeds, friend and own profiles and the address book.
 * The codes run from 0 to 10 without gaps, and 0 means no special type.
 */
package com.weldalin.pome.chat.model.constant;

/**
 * 弹出菜单类型
 */
public final class PopupMenuType {

    private PopupMenuType() { }

    /**
     * 无特殊类型
     */
    public static final int NONE = 0;

    /**
     * chat-自己发的消息
     */
    public static final int MESSAGE_SENDER = 1;

    /**
     * chat-他人发的聊天消息
     */
    public static final int MESSAGE_RECEIVER = 2;

    /**
     * chat-他人发的社团内消息
     */
    public static final int MESSAGE_RECEIVER_CLUB = 3;

    /**
     * 自己发的动态
     */
    public static final int FEED_SENDER = 4;

    /**
     * 他人发的动态
     */
    public static final int FEED_RECEIVER = 5;

    /**
     * 好友主页
     */
    public static final int FRIEND_PROFILE = 6;

    /**
     * 我的主页
     */
    public static final int MY_PROFILE = 7;

    /**
     * chat-通信录
     */
    public static final int ADDRESS_BOOK = 8;

    /**
     * chat-自己发的私聊消息
     */
    public static final int PRIVATE_MESSAGE_SENDER = 9;

    /**
     * chat-他人发的私聊消息
     */
    public static final int PRIVATE_MESSAGE_RECEIVER = 10;
}
