package com.weldalin.pome.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.read.ChatReadCoordinator
import com.weldalin.pome.chat.main.read.ChatUnreadWindow
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.message.SidebarModel
import com.weldalin.pome.network.dto.message.StrangerMessageListResponse
import com.weldalin.pome.network.dto.message.StrangerMessageModel
import network.error.ApiResult
import ui.util.Logger
import kotlinx.coroutines.launch
import app.prefs.AccountHolder

/**
 * 侧边栏
 */
class SidebarViewModel : ViewModel() {
    private var generation = 0

    val strangerMessages = MutableLiveData<MutableList<StrangerMessageModel>?>()
    val sidebarList = MutableLiveData<List<SidebarModel>?>()

    /**
     * 更新陌生人侧边栏
     * */
    fun updateStrangerSidebar(strangerList: List<StrangerMessageModel>) {
        val sidebarMap = FollowingManager.getInstance().sidebarModels
        Logger.log(TAG, "strangerList size: ${strangerList.size}")
        // 直接过滤出需要展示的项
        val filteredEntries = sidebarMap
            .filterKeys { id ->
                strangerList.any { it.senderUser.id == id }
            }.filter {
                it.value.isHangUp
            }.onEach {
                it.value.isInStranger = true
            }.values.toList()

        Logger.log(TAG, "filteredEntries: $filteredEntries")
        // 创建新朋友的Sidebar
        val newFriendsSidebar = SidebarModel().apply {
            id = "stranger"
            type = "stranger"
            senderId = "stranger"
            name = "新朋友"
            newFriends = filteredEntries.toMutableList()
            isHangUp = filteredEntries.isNotEmpty()
        }.also {
            Logger.log(TAG, "新朋友Sidebar状态: 展示？${it.isHangUp}")
        }

        // 将新朋友Sidebar和过滤后的条目合并到一个列表中
        val sideBarList = mutableListOf<SidebarModel>()
        sideBarList.add(newFriendsSidebar)
        sideBarList.addAll(filteredEntries)
        FollowingManager.getInstance().updateSidebar(sideBarList)
    }

    /**
     * 异步加载侧边栏列表。
     *
     * @param limit 每页加载的数据条数
     */
    fun loadSidebarList(limit: Int = 10) {
        val currentGeneration = ++generation
        val requestUserId = AccountHolder.getCurrentUserId()
        viewModelScope.launch {
            val data = ChatUnreadWindow.loadUnread(requestUserId, limit)
            if (currentGeneration != generation || requestUserId != AccountHolder.getCurrentUserId()) return@launch
            if (data != null && XmppConnectionHolder.isSessionReady() && (data.ready == true || data.ready == null && data.bars.isNotEmpty())) {
                ChatUnreadWindow.publish(requestUserId, data)
            }
            // 更新会话列表数据
            sidebarList.value = data?.bars?.filterNot { isExcludedMessage(it) }?.toMutableList()
        }
    }


    /**
     * 异步加载陌生人信息列表。
     *
     * @param after 加载数据的截止时间（可选）
     * @param limit 每页加载的数据条数
     */
    fun loadStrangerMessages(after: String? = "", limit: Int = 10) {
        viewModelScope.launch {
            val queries = mutableMapOf("limit" to limit.toString())
            if (!after.isNullOrEmpty()) {
                queries["after"] = after
            }

            // 使用 executeAndLog 处理网络请求
            when (val result = ApiClient.executeAndLog { it.messageApi.getStrangerContacts(queries)
            }) {
                is ApiResult.Success -> {
                    strangerMessages.postValue(result.data.strangerMessage)
                }

                else -> {
                    strangerMessages.postValue(null)
                }
            }
            loadSidebarList()
        }
    }


    /**
     * 添加私聊信息。
     *
     * @param list 聊天消息数组
     * @param onResult 当列表非空时的回调函数
     */
    fun addPrivateMessages(list: MutableList<MessageTransformModel>, onResult: (Boolean) -> Unit) {
        val sideBarList = mutableListOf<SidebarModel>()
        val followingManager = FollowingManager.getInstance().apply {
            userId = AccountHolder.getCurrentUserId()
        }
        val sidebarMap = followingManager.sidebarModels
        val pendingIds = ChatReadCoordinator.pendingIds
        val privateMsgList = list.filter {
            val originId = it.originId
            it.isPrivateChat && !it.isSender && !AccountHolder.isCurrentUser(it.fromUserInfo?.id) && !originId.isNullOrBlank() && originId !in pendingIds
        }
        var shouldSync = false
        privateMsgList.forEach { item ->
            val messageId = item.originId.orEmpty()
            val cached = sidebarMap[item.fromId]
            if (cached == null || messageId.isEmpty() || messageId !in cached.messageIds) shouldSync = true
            val sidebarModel = SidebarModel().apply {
                type = "message"
                id = item.fromId
                senderId = item.fromId
                userInfo = item.fromUserInfo
                messageIds = listOf(messageId)
                messageCount = messageIds.size
                timestamp = System.currentTimeMillis() * 1000
            }
            sideBarList.add(sidebarModel)
        }
        Logger.log(TAG, "sideBarList: $sideBarList")
        if (sideBarList.isNotEmpty()) {
            // 更新本地的侧边栏信息
            FollowingManager.getInstance().updateSidebarModels(sideBarList, false)
            onResult.invoke(shouldSync)
        }
    }

    // 判断消息是否需要排除
    fun isExcludedMessage(message: SidebarModel): Boolean {
        return message.type == "message" && (AccountHolder.isCurrentUser(message.senderId) || AccountHolder.isCurrentUser(message.userInfo?.id))
    }

    companion object {
        private const val TAG = "SidebarViewModel"
    }
}
