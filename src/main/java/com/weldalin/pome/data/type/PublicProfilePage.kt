package com.weldalin.pome.data.type

/**
 * 他人主页的分页：mainTab 0 帖子、1 问答、2 喜欢；postType 为帖子类型（null 为全部），
 * policy 为回答的可见策略（null 为全部，同 ProfileMailboxCategory.policy）。
 */
enum class PublicProfilePage(val mainTab: Int, val title: String, val postType: String? = null, val policy: Int? = null) {
    POSTS_ALL(0, "全部"),
    POSTS_IMAGE(0, "图文", postType = "imageText"),
    POSTS_DAILY(0, "日常", postType = "daily"),
    QUESTIONS_ALL(1, "全部"),
    QUESTIONS_PUBLIC(1, "公开", policy = 0),
    QUESTIONS_SUBSCRIBER(1, "订阅可见", policy = 1),
    LIKES_ALL(2, "喜欢");

    companion object {
        /** The like page is listed only when the user shows likes. */
        fun newPages(showLike: Boolean): List<PublicProfilePage> =
            entries.filter { showLike || it.mainTab != 2 }
    }
}
