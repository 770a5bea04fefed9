package com.weldalin.pome.chat.model.wrap

import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 被回复 数据 包装类
 */
data class ReplyInfoData(
    var replyModel: MessageAndFeedReplyModel<*>? = null,
    val userInfoList: ArrayList<UserInfo>?,
    val clubInfo: ClubInfo?
)
