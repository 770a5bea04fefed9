/*
 * String constants for ban states, covering no ban, no login, no message sending and no moment
 * posting.
 */
package com.weldalin.pome.chat.model;

public final class BannedType {

    private BannedType() { }

    /** 未被封禁 */
    public static final String NONE = "none";

    /** 禁止登录 */
    public static final String LOGIN = "login";

    /** 禁止发信息 */
    public static final String MESSAGE = "message_send";

    /** 禁止发moment */
    public static final String MOMENT = "moment_send";

}
