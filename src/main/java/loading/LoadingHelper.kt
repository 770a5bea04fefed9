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

    class Builder internal constructor(private val provider: ViewProvider?) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var retry: Runnable? = null

        @JvmOverloads
        fun attach(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        @JvmOverloads
        fun attachTo(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null) = attach(parent, layoutParams)

        @JvmOverloads
        fun wrap(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null) = attach(parent, layoutParams)

        fun setRetryAction(action: Runnable) = apply { retry = action }
        fun setRetry(action: Runnable) = setRetryAction(action)
        fun withRetry(action: Runnable) = setRetryAction(action)
        fun onRetry(action: Runnable) = setRetryAction(action)

        fun build(): LoadingView {
            val target = requireNotNull(parent) { "LoadingHelper: attach a container before build" }
            return LoadingView(target, layoutParams, provider ?: defaultProvider, retry)
        }

        fun showLoading(): LoadingView = build().apply { showLoading() }
    }

    /** 状态视图的持有者 */
    open class Holder internal constructor(
        private val parent: ViewGroup,
        private val layoutParams: ViewGroup.LayoutParams?,
        private val provider: ViewProvider?,
        private var retryAction: Runnable?,
    ) {
        val context: Context get() = parent.context

        /** 最近一次 show 传入的数据 */
        var payload: Any? = null
            private set

        private var state = 2
        private var stateView: View? = null
        private val pending = Runnable { apply() }

        fun status(): Int = state
        fun state(): Int = state
        fun getStatus(): Int = state
        fun currentStatus(): Int = state

        fun onRetry(action: Runnable) = apply { retryAction = action }

        /** 失败视图被点击时重新加载 */
        fun retry() {
            retryAction?.run()
        }

        @JvmOverloads
        fun showLoading(delayMillis: Int = 0) = apply { change(1, null, delayMillis) }

        @JvmOverloads
        fun showContent(delayMillis: Int = 0, callback: Runnable? = null) = apply {
            change(2, null, delayMillis)
            callback?.let { parent.postDelayed(it, delayMillis.toLong()) }
        }

        fun showStatus(delayMillis: Int) = showContent(delayMillis)

        fun showStatus(payload: Any?) = showError(payload)

        @JvmOverloads
        fun showEmpty(payload: Any? = null) = apply { change(4, payload, 0) }

        fun showEmptyWith(payload: Any?) = showEmpty(payload)

        fun showError(payload: Any?) = apply { change(3, payload, 0) }

        fun showFailed(payload: Any?) = showError(payload)

        fun showBanner(payload: Any?) = showError(payload)

        fun show() = showLoading()

        fun hide() = showContent()

        private fun change(newState: Int, newPayload: Any?, delayMillis: Int) {
            state = newState
            payload = newPayload
            parent.removeCallbacks(pending)
            if (delayMillis > 0) parent.postDelayed(pending, delayMillis.toLong()) else apply()
        }

        private fun apply() {
            val old = stateView
            if (state == 2 || provider == null) {
                old?.let { parent.removeView(it) }
                stateView = null
                return
            }
            val view = provider.createView(this as LoadingView, old, state)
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

    class LoadingView internal constructor(
        parent: ViewGroup,
        layoutParams: ViewGroup.LayoutParams?,
        provider: ViewProvider?,
        retryAction: Runnable?,
    ) : Holder(parent, layoutParams, provider, retryAction)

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
        fun getDefault(): Builder = Builder(null)

        @JvmStatic
        fun builder(): Builder = Builder(null)

        @JvmStatic
        fun from(provider: ViewProvider): Builder = Builder(provider)
    }
}
