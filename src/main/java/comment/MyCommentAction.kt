package comment

import androidx.fragment.app.FragmentManager
import com.weldalin.pome.data.dto.MyCommentDto

/**
 * 我的评论列表的条目操作：提示、删除、对话框用的 FragmentManager。
 */
interface MyCommentAction {

    fun showToast(msg: String?)

    fun requestDelete(item: MyCommentDto)

    fun deleteComment(item: MyCommentDto) = requestDelete(item)

    fun provideFragmentManager(): FragmentManager

    fun getHostFragmentManager(): FragmentManager = provideFragmentManager()
}
