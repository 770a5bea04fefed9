package app.homepage

import app.feed.FeedItem
import app.feed.PostItem
import app.lifecycle3.AdHost

/**
 * 主页“喜欢”列表界面：error 非空表示加载失败。
 */
interface HomepageLikeView : AdHost {

    fun onPostsLoaded(lastId: String, vs: List<FeedItem>?, error: String?)

    fun onPostRemoved(postVo: PostItem, error: String?)
}
