package com.weldalin.pome.chat.model.contact

/**
 * 联系人分组标签
 */
data class ContactTitleData (
    // 数量
    val count: Int = 0,
    // 分组名
    var title: String? = null,
    // 未读数
    var unreadCount: Int = 0,
    // 分组是否展开状态
    var expand: Boolean = true,
    // 分组通知状态
    var notifyOpen: Boolean = false,
    
    // 是否搜索联系人
    var isSearchContact: Boolean = false,
    // 是否搜索新的好友
    var isSearchNewFriend: Boolean = false,
)
