package com.weldalin.pome.mvp.view.plaza.search

import app.feed.PostItem

/**
 * 搜索结果的动态列表：动态的点击、新增与更新
 */
interface PostListView : SearchPostDelegate {

    fun onPostClicked(postVo: PostItem)

    fun onPostAdded(postVo: PostItem, error: String?)

    fun onPostUpdated(postVo: PostItem)
}
