package host

import androidx.fragment.app.FragmentManager

/**
 * 列表项（关注/取关）所在的页面：提供弹出对话框用的 FragmentManager
 */
interface FollowAction {

    fun hostFragmentManager(): FragmentManager
}
