package search.presenter

import app.lifecycle3.AdHost

/**
 * 标签搜索结果页：一页数据加载完成；error 不为 null 时为失败
 */
interface TagView : AdHost {

    fun onDataLoaded(lastId: String, data: List<*>?, error: String?)
}
