package loading

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * 页面状态视图：在内容所在的容器上叠加加载中、失败、空数据视图，显示内容时移除。
 * 状态：1 加载中，2 内容，3 失败（点击重试），4 空数据。视图由 ViewProvider 创建。
 */
class LoadingHelper private constructor() {

    /** 按状态创建状态视图；payload 为 showError/showEmpty 传入的数据 */
    fun interface ViewProvider {
        fun createView(loading: LoadingView, oldView: View?, state: Int): View
    }

    /** 选择状态视图工厂，attach 到容器后得到 LoadingView */
    class Builder internal constructor(private val provider: ViewProvider?) {

        @JvmOverloads
        fun attach(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null): LoadingView =
            LoadingView(parent, layoutParams, provider ?: defaultProvider)

        @JvmOverloads
        fun attachTo(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null): LoadingView = attach(parent, layoutParams)

        @JvmOverloads
        fun wrap(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null): LoadingView = attach(parent, layoutParams)
    }

    /** 状态视图的持有者 */
    interface Holder {
        val context: Context
        val payload: Any?
        fun status(): Int
        fun state(): Int
        fun getStatus(): Int
        fun currentStatus(): Int
        fun retry()
        fun onRetry(action: Runnable): LoadingView
        fun showLoading(delayMillis: Int = 0): LoadingView
        fun showContent(delayMillis: Int = 0, callback: Runnable? = null): LoadingView
        fun showEmpty(payload: Any? = null): LoadingView
        fun showError(payload: Any?): LoadingView
        fun showBanner(payload: Any?): LoadingView
        fun showStatus(payload: Any?): LoadingView
        fun show(): LoadingView
        fun hide(): LoadingView
    }

    class LoadingView internal constructor(
        private val parent: ViewGroup,
        private val layoutParams: ViewGroup.LayoutParams?,
        private val provider: ViewProvider?,
    ) : Holder {
        override val context: Context get() = parent.context

        /** 最近一次 show 传入的数据 */
        override var payload: Any? = null
            private set

        private var retryAction: Runnable? = null
        private var currentState = 2
        private var stateView: View? = null
        private val pending = Runnable { apply() }

        override fun status(): Int = currentState
        override fun state(): Int = currentState
        override fun getStatus(): Int = currentState
        override fun currentStatus(): Int = currentState

        override fun onRetry(action: Runnable) = apply { retryAction = action }
        fun setOnRetry(action: Runnable) = onRetry(action)
        fun setRetryAction(action: Runnable) = onRetry(action)
        fun setRetry(action: Runnable) = onRetry(action)
        fun withRetry(action: Runnable) = onRetry(action)

        fun build(): LoadingView = this

        /** 失败视图被点击时重新加载 */
        override fun retry() {
            retryAction?.run()
        }

        override fun showLoading(delayMillis: Int) = apply { change(1, null, delayMillis) }

        override fun showContent(delayMillis: Int, callback: Runnable?) = apply {
            change(2, null, delayMillis)
            callback?.let { parent.postDelayed(it, delayMillis.toLong()) }
        }

        fun showStatus(delayMillis: Int) = showContent(delayMillis)

        override fun showStatus(payload: Any?) = showError(payload)

        override fun showEmpty(payload: Any?) = apply { change(4, payload, 0) }

        fun showEmptyWith(payload: Any?) = showEmpty(payload)

        override fun showError(payload: Any?) = apply { change(3, payload, 0) }

        fun showFailed(payload: Any?) = showError(payload)

        override fun showBanner(payload: Any?) = showError(payload)

        override fun show() = showLoading()

        override fun hide() = showContent()

        private fun change(newState: Int, newPayload: Any?, delayMillis: Int) {
            currentState = newState
            payload = newPayload
            parent.removeCallbacks(pending)
            if (delayMillis > 0) parent.postDelayed(pending, delayMillis.toLong()) else apply()
        }

        private fun apply() {
            val old = stateView
            if (currentState == 2 || provider == null) {
                old?.let { parent.removeView(it) }
                stateView = null
                return
            }
            val view = provider.createView(this, old, currentState)
            if (view !== old) {
                old?.let { parent.removeView(it) }
                (view.parent as? ViewGroup)?.removeView(view)
                val lp = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                parent.addView(view, lp)
                stateView = view
            }
            view.bringToFront()
        }
    }

    companion object {
        private var defaultProvider: ViewProvider? = null

        /** 设置默认的状态视图工厂（AppInitializer 启动时设置） */
        @JvmStatic
        fun setStateViewFactory(provider: ViewProvider) {
            defaultProvider = provider
        }

        @JvmStatic
        fun create(): Builder = Builder(null)

        @JvmStatic
        fun create(provider: ViewProvider): Builder = Builder(provider)

        @JvmStatic
        fun getDefault(): Builder = Builder(null)

        @JvmStatic
        fun builder(): Builder = Builder(null)

        @JvmStatic
        fun from(provider: ViewProvider): Builder = Builder(provider)
    }
}
