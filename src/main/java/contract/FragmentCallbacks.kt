package contract

import androidx.fragment.app.FragmentManager
import app.content.ContentTimeFilterSelection
import com.weldalin.pome.data.doo.ContentTimeFilterField

/**
 * 可按时间筛选的分页列表，由所在的页面（信箱首页、个人主页）驱动。
 */
interface FragmentCallbacks {
    /** 列表对用户可见或不可见 */
    fun onVisibleHint(visible: Boolean) {}

    /** 新的筛选；refresh 为 true 时立即重新加载 */
    fun onSelectionChanged(selection: ContentTimeFilterSelection, refresh: Boolean)

    fun getSelection(): ContentTimeFilterSelection

    fun getTimeFilterField(): ContentTimeFilterField

    fun getChildFragmentManagerCompat(): FragmentManager

    /** 所在页面被切走 */
    fun onPageHidden() {}
}
