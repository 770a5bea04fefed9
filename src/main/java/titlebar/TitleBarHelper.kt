package titlebar

import android.view.ViewGroup

/**
 * 标题栏：放在容器的最上层，列表内容滚动时不会盖住它
 */
class TitleBarHelper {

    fun attach(container: ViewGroup) {
        if (container.childCount > 0) {
            container.getChildAt(container.childCount - 1).bringToFront()
        }
    }
}
