/*
 * Serves as a shared event hub for the chat screens: each MutableLiveData carries one kind of UI
 * signal, such as toasts, keyboard, page switches, replies or picked users, for observers to react
 * to. Page switching flows through switchPageEvents, which switchPage, postSwitchPage and
 * updatePage fill and switchRequest exposes. pageMode, pageList and privateChatRequest likewise
 * return other streams under another name. pageType records the current page and drives
 * isPrivateChat.
 */
package com.weldalin.pome.chat.viewmodel.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.share.TodoShareController
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.ReplyInfoData
import com.weldalin.pome.chat.model.wrap.SwitchPageData
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo

class MixChatEventViewModel: ViewModel() {

    // 当前页面类型
    var pageType: PageType = PageType.NONE

    // 返回时的自定义处理
    var backAction: (() -> Unit)? = null

    val isPrivateChat: Boolean
        get() = pageType == PageType.PRIVATE_CHAT

    // 消息事件
    val toastEvents = MutableLiveData<Any>()
    val dialogEvents = MutableLiveData<String>()          // 对话框显示事件
    val refreshEvents = MutableLiveData<ArrayList<UserInfo>>()
    val scrollEvents = MutableLiveData<ArrayList<UserInfo>>()
    val loadingEvents = MutableLiveData<List<SwitchPageData>>()
    val errorEvents = MutableLiveData<Int>()
    val pageSwitchEvents = MutableLiveData<Int?>()

    //键盘事件
    val keyboardEvents = MutableLiveData<Long>()
    val menuEvents = MutableLiveData<TodoShareController.ShareContext>()         // 菜单自定义
    val switchPageEvents = MutableLiveData<SwitchPageData?>()         // 页面切换
    val closeEvents = MutableLiveData<Any>()         // 关闭
    val imageEvents = MutableLiveData<Any>()         // 用户选择图片事件结果通知
    val replyInfoEvents = MutableLiveData<ReplyInfoData>()         // 回复状态事件
    val selectionEvents = MutableLiveData<MessageTransformModel?>()    // 文本选择事件
    val inputEvents = MutableLiveData<MessageTransformModel>()        // 输入框事件
    val stateEvents = MutableLiveData<Int>()        // 状态事件
    val unreadEvents = MutableLiveData<Boolean>()        // 未读事件
    val focusEvents = MutableLiveData<Any>()       // 焦点事件
    val clearEvents = MutableLiveData<Any>()       // 清空状态事件
    val clubEvents = MutableLiveData<ClubInfo?>()   // 选中的俱乐部
    val pickedUserEvents = MutableLiveData<ArrayList<UserInfo>>()   // 选中的好友
    /**
     * Private, so outside code reaches it only through privateChatRequest, which still returns the
     * mutable object.
     */
    private val privateChatEvents = MutableLiveData<UserInfo?>()   // 打开私聊

    fun pageMode() = pageSwitchEvents

    fun switchRequest() = switchPageEvents

    // 当前叠放的页面（自底向上），由宿主在页面栈变化时写入
    fun pageList() = loadingEvents

    fun setCurrentPage(type: PageType) {
        pageType = type
    }

    /** 重新提交一页的显示状态（例如把 show 置为 false 以关闭它）。 */
    fun updatePage(page: SwitchPageData) = postSwitchPage(page)

    fun privateChatRequest() = privateChatEvents

    // 切换页面
    fun switchPage(type: PageType, isHideKeyboardImmediate: Boolean, isReplace: Boolean = false, data: MutableMap<String, Any>? = null, animTime: Long? = null){
        val eventData = SwitchPageData(isHideKeyboardImmediate, type, isReplace, params = data)
        // Without animTime the SwitchPageData keeps its own default animation time.
        if (animTime != null) eventData.animTime = animTime // 设置动画时间
        // LiveData.setValue must be called on the main thread, so this, postSwitchPage and
        // postReplyInfo must all run there.
        switchPageEvents.value = eventData
    }

    fun postSwitchPage(data: SwitchPageData) {
        switchPageEvents.value = data
    }

    fun postReplyInfo(message: MessageAndFeedReplyModel<*>? = null, vUids: ArrayList<UserInfo>? = null, club: ClubInfo? = null) {
        // With all defaults the event carries a ReplyInfoData of three nulls.
        replyInfoEvents.value = ReplyInfoData(message, vUids, club)
    }
}
