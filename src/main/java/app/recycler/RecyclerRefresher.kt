/*
 * Forces the visible ViewHolders of a RecyclerView to rebind by swapping its adapter with itself
 * and clearing the recycled pool, while keeping the layout manager's saved state. resetAdapter
 * defers itself when a reset cannot happen now: through AttachListener and RefreshTask until
 * attachment, or to the next animation frame while laying out or scrolling. resetAdaptersIn
 * applies the same reset across a view tree.
 */
package app.recycler

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView

object RecyclerRefresher {
    /**
     * 使 RecyclerView 重绘以达到让 ViewHolder 完全重新绑定
     */
    @JvmStatic
    fun refreshAdapter(view: RecyclerView) = resetAdapter(view)

    fun resetAdapter(view: RecyclerView) {
        when {
            // 尚未挂载到窗口时，等挂载后再刷新
            !view.isAttachedToWindow -> if (ViewCompat.isAttachedToWindow(view)) view.post(RefreshTask(view)) else view.addOnAttachStateChangeListener(AttachListener(view, view))
            // 正在布局或滚动时，推迟到下一帧
            view.isComputingLayout || view.scrollState != RecyclerView.SCROLL_STATE_IDLE -> view.postOnAnimation { refreshAdapter(view) }
            else -> {
                view.adapter?.let { ad ->
                    val lm = view.layoutManager ?: return
                    // State is saved before the swap, which removes and recycles the current
                    // views, then restored so the scroll position survives.
                    val state = lm.onSaveInstanceState()
                    view.swapAdapter(ad, true)
                    // Emptying the pool keeps old holders from being reused without a fresh bind.
                    view.recycledViewPool.clear()
                    lm.onRestoreInstanceState(state)
                }
            }
        }
    }

    /** 遍历查找 RecyclerView 然后重绘 */
    fun resetAdaptersIn(root: View) {
        when {
            root is RecyclerView -> resetAdapter(root)
            // The search does not descend into a RecyclerView's own children, so a RecyclerView
            // nested inside another is not reset.
            root is ViewGroup -> root.forEach { resetAdaptersIn(it) }
        }
    }
}

class AttachListener(private val v: View, private val mRecyclerView: RecyclerView) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first makes the listener fire once per registration.
        v.removeOnAttachStateChangeListener(this)
        mRecyclerView.post(RefreshTask(mRecyclerView))
    }

    override fun onViewDetachedFromWindow(view: View) {}
}

class RefreshTask(private val mRecyclerView: RecyclerView) : Runnable {
    override fun run() = RecyclerRefresher.resetAdapter(mRecyclerView)
}
