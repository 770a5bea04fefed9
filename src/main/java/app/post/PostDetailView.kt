package app.post

import app.feed.PostItem
import app.lifecycle3.AdHost

/**
 * 动态详情页：error 不为 null 时为失败
 */
interface PostDetailView : AdHost {

    fun showPostDetail(post: PostItem?, error: String?)

    fun onPostRemoved(postVo: PostItem, error: String?)
}
