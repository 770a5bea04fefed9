package com.weldalin.pome.chat.biz.message

import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 消息输入框 发送消息 参数包装类
 */
data class MsgBuildParamWrapper(
    // if clubInfo != null, ignore pickedUserList
    val clubInfo: ClubInfo?,
    val pickedUserList: ArrayList<UserInfo>,
    val replyInfo: MessageAndFeedReplyModel<*>?,
    val mentionInfoList: List<MentionInfo>
)
