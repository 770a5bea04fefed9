package listener

import androidx.fragment.app.FragmentManager
import app.feed.PostItem

/**
 * 动态列表页：一页动态加载完成（error 不为 null 时为失败），单条动态更新
 */
interface PostVisibilityListener {

    fun onDataLoaded(lastId: String, data: List<*>?, error: String?)

    fun onPostUpdated(postVo: PostItem, error: String?) {}

    fun provideFragmentManager(): FragmentManager? = null
}
