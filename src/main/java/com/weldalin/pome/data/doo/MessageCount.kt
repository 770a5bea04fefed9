package com.weldalin.pome.data.doo

/**
 * 消息统计（userNotice/v1/count）：系统通知、互动通知（评论、点赞、邀请）与聊天的未读数。
 */
class MessageCount() {
    var systemNotice: Int = 0
    var comment: Int = 0
    var like: Int = 0
    var invite: Int = 0
    var chat: Int = 0

    constructor(other: MessageCount) : this() {
        systemNotice = other.systemNotice
        comment = other.comment
        like = other.like
        invite = other.invite
        chat = other.chat
    }

    /** 互动通知的未读总数 */
    val vividCount: Int
        get() = comment + like + invite

    fun isVividMessageDifferent(other: MessageCount): Boolean =
        comment != other.comment || like != other.like || invite != other.invite
}
