package app.homepage

import app.lifecycle3.AdHost

/**
 * 主页问答列表界面：error 非空表示加载失败，selfCount 为本人可见的回答数。
 */
interface QuestionListView : AdHost {

    fun onQuestionsLoaded(lastId: String, list: MutableList<Any>?, error: String?, selfCount: Int?)

    fun onFollowChanged(targetUserId: String, isFollowed: Boolean)
}
