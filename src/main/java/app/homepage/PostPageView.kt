package app.homepage

import app.feed.PostItem
import app.lifecycle3.AdHost

/**
 * 主页帖子列表界面：msg 非空表示该页加载失败。
 */
interface PostPageView : AdHost {

    fun onPostsLoaded(cursor: String?, page: HomepagePostPage?, msg: String?)

    fun onReport(postVo: PostItem, response: String?)
}
