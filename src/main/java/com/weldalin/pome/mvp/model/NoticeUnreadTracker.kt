package com.weldalin.pome.mvp.model

import account.SessionManager
import com.weldalin.pome.data.type.NoticeUnreadGroup

/**
 * 一个通知列表的分页加载与已读：记下当前的加载，只有当前加载的结果会被展示；
 * 列表第一页展示在屏幕上后，该分组的通知算作已读，并刷新未读数。
 */
class NoticeUnreadTracker(val group: NoticeUnreadGroup? = null) {

    /** 一次加载，lastId 为分页游标，"0" 表示第一页 */
    open class Load(val lastId: String)

    class PageLoad(lastId: String) : Load(lastId)

    private var current: PageLoad? = null
    private var committed = false

    fun createLoad(lastId: String): PageLoad = PageLoad(lastId).also { current = it }

    fun isCurrent(load: Load): Boolean = load === current

    /** 已登录，可以加载通知（NoticeInviteFragment 未就绪时关闭页面） */
    fun isReady(): Boolean = SessionManager.isLoggedIn

    fun commitLoad(load: PageLoad) {
        if (isCurrent(load) && load.lastId == "0") committed = true
    }

    fun clearLoad(load: PageLoad) {
        if (isCurrent(load)) current = null
    }

    /** 列表可见且有未读时，刷新计数 */
    fun releaseLoad(visible: Boolean) {
        if (visible && committed) NoticeCounter.scheduleRefresh()
    }

    fun reset() {
        current = null
        committed = false
    }
}
