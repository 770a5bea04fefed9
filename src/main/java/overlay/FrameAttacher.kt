package overlay

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 在页面根布局上铺一层透明浮层，浮动的提示内容挂在这一层上，不拦截下面的触摸。
 */
class FrameAttacher {

    var overlay: FrameLayout? = null
        private set

    fun attach(root: FrameLayout): FrameLayout {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        return FrameLayout(root.context).apply {
            isClickable = false
            isFocusable = false
            root.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            this@FrameAttacher.overlay = this
        }
    }
}
