/*
 * Coordinates showing and hiding page fragments, each mapped by PageType to a fragment and its
 * container view, with animations from PageTransition and page order kept by PageStack.
 * handleSwitchPage asks the stack to switch pages; the stack reports a lifecycle state for each
 * affected page, handlePageLifeStatesList forwards these states to the fragments, and for the
 * target page's create, destroy or resume it starts switchPage and then toggleChildFragment. Only
 * one animation runs at a time: hasAnimationInProgress blocks new toggles, and switch requests
 * that arrive meanwhile wait in pendingQueue, which is drained one request per finished animation.
 * A host lifecycle observer forwards start and stop to the current page, and on pause or destroy
 * it cancels animations and discards queued requests.
 */
package com.weldalin.pome.chat.biz.page

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.SwitchPageData
import kotlin.jvm.internal.Ref
import ui.util.Logger
import page.stack.PageStack
import app.chat.pageswitch.PageTransition

/**
 * 页面切换控制器
 * 
 * 功能：
 * 1. 页面切换动画管理
 * 2. 页面生命周期管理
 * 3. 页面栈管理
 * 4. 背景动画管理
 */

class PageController(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    private val dimBackground: View,
    private val pageMap: Map<PageType, Pair<BasePageFragment, View>>,
    private val isHostActive: () -> Boolean,
    private val updateNavigationBarColor: (Int) -> Unit
) {
    companion object {
        private const val TAG = "PageController" // 日志标签
    }

    // ========== 成员变量 ==========

    private val animator = PageTransition()
    private val pageStack = PageStack()
    /**
     * Holds switch requests that arrived while an animation was running, in arrival order.
     */
    private val pendingQueue = ArrayList<SwitchPageData>()
    
    // 是否有页面动画正在执行
    var hasAnimationInProgress: Boolean = false
        /**
         * Only this class changes the flag: toggleChildFragment sets it, and the animation-end
         * handlers and clearAnimationState reset it.
         */
        private set
    
    // ========== 回调函数 ==========
    
    // 页面切换回调
    var onPageSwitched: ((Boolean, BasePageFragment) -> Unit)? = null
    // 页面列表变化回调
    var onPageListChanged: ((List<SwitchPageData>) -> Unit)? = null
    // 页面重复显示回调
    var onPageRepeated: ((BasePageFragment, SwitchPageData) -> Unit)? = null
    // 页面切换结束回调
    var onPageSwitchFinished: (() -> Unit)? = null

    // ========== 初始化方法 ==========

    init {
        // 添加生命周期监听
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                clearAnimationState()
                // The observer removes itself on destroy, so it never fires again for this owner.
                lifecycleOwner.lifecycle.removeObserver(this)
            }
            
            override fun onPause(owner: LifecycleOwner) {
                // Pausing discards queued switch requests, so requests made before the pause are
                // not replayed after resume.
                clearAnimationState()
            }
            
            override fun onStart(owner: LifecycleOwner) {
                // Start and stop reach only the page on top of the stack; pages below it get no
                // host lifecycle calls.
                dispatchHostLifecycle(true)
            }
            
            override fun onStop(owner: LifecycleOwner) {
                dispatchHostLifecycle(false)
            }
        })
        
        // 设置页面栈变化回调
        pageStack.onStackChanged = { pages ->
            notifyPageListChanged(pages)
        }
    }

    // ========== 公共方法 ==========

    /**
     * 获取当前页面
     * 
     * @return 当前页面数据（可能为null）
     */
    fun getCurrentPage() = pageStack.peek()

    /**
     * 切换页面
     * 
     * @param showData 页面显示数据
     * @param fragmentContainer Fragment容器
     * @param targetFragment 目标Fragment
     */
    fun toggleChildFragment(
        showData: SwitchPageData,
        fragmentContainer: View,
        targetFragment: BasePageFragment,
        showAnimationEndCallback: (() -> Unit)?,
        animationEndCallback: (() -> Unit)?,
        hideAnimationEndCallback: (() -> Unit)?
    ) {
        // 检查是否有动画正在执行
        if (hasAnimationInProgress) {
            // Here a busy request is dropped rather than queued; only handleSwitchPage queues
            // requests.
            Logger.info(TAG, "toggleChildFragment pageInAnimation return")
            return
        }

        val showPage = showData.show
        val isPrivateChat = showData.type.equals(PageType.PRIVATE_CHAT)

        // The flag is set before any animation starts and is cleared only by the show or hide end
        // handler or by clearAnimationState.
        hasAnimationInProgress = true

        // 处理背景遮罩动画
        if (!showPage && pageStack.size == 0 || showPage && pageStack.size < 2 && !isPrivateChat) {
            // && binds tighter than ||: the background fades when hiding with an empty stack, or
            // when showing a non-private-chat page with fewer than two stack entries; for example,
            // showing a normal page with one entry fades, but with two entries it does not.
            animator.fadeBackground(dimBackground, showPage, colorAction = { alpha ->
                updateNavigationBarColor(alpha)
            })
        }

        // 通知页面切换
        onPageSwitched?.invoke(showPage, targetFragment)

        if (showPage) {
            // 显示页面
            val showAnimationEnd = Ref.BooleanRef()
            val fragmentCommitted = Ref.BooleanRef()
            // Three flags: the show animation ended, the fragment transaction committed, and the
            // final callback already ran; animationEndCallback needs both of the first two and
            // runs only once.
            val animationFinished = Ref.BooleanRef()

            if (showData.type != PageType.PRIVATE_CHAT) {
                // A private chat container is not raised above the other containers.
                fragmentContainer.bringToFront()
            }

            // 提交Fragment事务
            if (isFragmentOperable()) {
                // If the fragment cannot be operated on, no transaction runs and fragmentCommitted
                // stays false, so animationEndCallback never fires, although the show-end callback
                // still does.
                fragmentManager.beginTransaction().show(targetFragment)
                    .runOnCommit {
                        // The commit and the animation end can finish in either order; each marks
                        // its own flag and tries to finish.
                        markAndTryFinish(fragmentCommitted, animationFinished, showAnimationEnd, animationEndCallback)
                    }
                    .commitAllowingStateLoss()
            }

            // 执行显示动画
            animator.showPage(fragmentContainer, showData) {
                onShowAnimationEnd(showAnimationEndCallback, showAnimationEnd, animationFinished, fragmentCommitted, animationEndCallback)
            }
        } else {
            // 隐藏页面
            animator.hidePage(fragmentContainer, showData) {
                // The fragment is hidden only after the hide animation, so it stays visible while
                // animating out.
                onHideAnimationEnd(targetFragment, hideAnimationEndCallback)
            }
        }
    }

    /**
     * 清除动画状态
     */
    fun clearAnimationState() {
        pendingQueue.clear()
        animator.cancelAll()
        // Cancelling does not call the end handlers, so this reset is what unblocks later toggles.
        hasAnimationInProgress = false
    }

    // ========== Fragment操作方法 ==========

    /**
     * 检查Fragment是否可操作
     * 
     * @return 是否可操作
     */
    fun isFragmentOperable(): Boolean {
        // All three conditions must hold: the host is active, the FragmentManager is alive and the
        // owner is not destroyed.
        return isHostActive.invoke() &&
                !fragmentManager.isDestroyed &&
                lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    // ========== 回调处理方法 ==========

    /**
     * 处理显示动画结束
     * 
     * @param showAnimationEndCallback 显示动画结束回调
     * @param animationEnd 动画结束标记
     * @param animationFinished 动画完成标记
     * @param fragmentCommitted Fragment提交标记
     * @param animationEndCallback 动画结束回调
     */
    private fun onShowAnimationEnd(
        showAnimationEndCallback: (() -> Unit)?,
        animationEnd: Ref.BooleanRef,
        animationFinished: Ref.BooleanRef,
        fragmentCommitted: Ref.BooleanRef,
        animationEndCallback: (() -> Unit)?
    ) {
        // The flag is cleared before the callbacks so that a queued request started from them
        // through executeWaitingTask can animate instead of being queued again.
        hasAnimationInProgress = false
        showAnimationEndCallback?.invoke()

        animationEnd.element = true
        // The show end is one of two conditions; the final callback also waits for the commit.
        tryFinishAnimation(animationFinished, animationEnd, fragmentCommitted, animationEndCallback)
    }

    /**
     * 处理隐藏动画结束
     * 
     * @param targetFragment 目标Fragment
     * @param hideAnimationEndCallback 隐藏动画结束回调
     */
    private fun onHideAnimationEnd(targetFragment: BasePageFragment, hideAnimationEndCallback: (() -> Unit)?) {
        if (isFragmentOperable()) {
            // The hide transaction is skipped when fragments cannot be operated on, but the flag
            // is still reset and the callback still runs.
            fragmentManager.beginTransaction().hide(targetFragment).commitAllowingStateLoss()
        }
        // The flag is cleared before the callback for the same reason as in onShowAnimationEnd,
        // since onPageSwitchComplete drains the queue.
        hasAnimationInProgress = false
        hideAnimationEndCallback?.invoke()
    }

    /**
     * 标记动画完成并尝试结束
     * 
     * @param fragmentCommitted Fragment提交标记
     * @param animationFinished 动画完成标记
     * @param showAnimationEnd 显示动画结束标记
     * @param animationEndCallback 动画结束回调
     */
    private fun markAndTryFinish(
        fragmentCommitted: Ref.BooleanRef,
        animationFinished: Ref.BooleanRef,
        showAnimationEnd: Ref.BooleanRef,
        animationEndCallback: (() -> Unit)?
    ) {
        fragmentCommitted.element = true
        // Same check as after the animation; whichever event comes second triggers the callback.
        tryFinishAnimation(animationFinished, showAnimationEnd, fragmentCommitted, animationEndCallback)
    }

    /**
     * 尝试结束动画
     * 
     * @param animationFinished 动画完成标记
     * @param showAnimationEnd 显示动画结束标记
     * @param fragmentCommitted Fragment提交标记
     * @param animationEndCallback 动画结束回调
     */
    private fun tryFinishAnimation(
        animationFinished: Ref.BooleanRef,
        showAnimationEnd: Ref.BooleanRef,
        fragmentCommitted: Ref.BooleanRef,
        animationEndCallback: (() -> Unit)?
    ) {
        // animationFinished guards against a second run if both paths reach this check after the
        // conditions are met.
        if (!animationFinished.element && showAnimationEnd.element && fragmentCommitted.element) {
            animationFinished.element = true
            animationEndCallback?.invoke()
        }
    }

    // ========== 生命周期管理方法 ==========

    /**
     * 宿主生命周期变化时处理Fragment
     * 
     * @param isStarted 是否在前台
     */
    fun dispatchHostLifecycle(isStarted: Boolean) {
        Logger.debug(TAG, "dispatchHostLifecycle, isStarted: $isStarted")
        // With an empty stack, or a top page missing from pageMap, nothing is dispatched.
        val currentPage = pageStack.peek() ?: return
        val pageInfo = pageMap[currentPage.type] ?: return

        val pageFragment = pageInfo.first
        if (isStarted) {
            pageFragment.onPageResumed()
        } else {
            pageFragment.onPagePaused()
        }
    }

    /**
     * 执行等待队列中的任务
     */
    fun executeWaitingTask() {
        // Queued requests run in arrival order, one per call. For example, with requests A then
        // B queued, A runs and B remains for the next call.
        val laterTask = pendingQueue.firstOrNull()
        Logger.debug(TAG, "executeWaitAnimationEndTask, task: $laterTask")
        laterTask ?: return

        // The request is removed before handling; if an animation is still running,
        // handleSwitchPage appends it again, this time at the end of the queue.
        pendingQueue.remove(laterTask)
        handleSwitchPage(laterTask)
    }

    // ========== 页面切换处理方法 ==========

    /**
     * 处理页面切换
     * 
     * @param showPageData 页面显示数据
     */
    fun handleSwitchPage(showPageData: SwitchPageData) {
        if (hasAnimationInProgress) {
            Logger.info(TAG, "handleSwitchPage pageInAnimation return, data: $showPageData")
            // Queued requests are replayed through executeWaitingTask when a show or hide
            // animation ends.
            pendingQueue.add(showPageData)
            return
        }
        // The stack reports page types untyped, so they are cast to PageType before the states are
        // handled.
        pageStack.switchPage(showPageData) { pages ->
            handlePageLifeStatesList(showPageData, pages.map { (it.first as PageType) to it.second })
        }
    }

    /**
     * 处理页面生命周期列表
     * 
     * @param showPageData 页面显示数据
     * @param pages 页面生命周期列表
     */
    fun handlePageLifeStatesList(
        showPageData: SwitchPageData,
        pages: List<Pair<PageType, String>>
    ) {
        pages.forEach { pageLifeState ->
            val pageType = pageLifeState.first
            val state = pageLifeState.second
            Logger.info(TAG, "pageLifeState, page: ${pageType.value}, state: $state")

            val isCreateDestroyOrResume = state == "stack_page_create" ||
                    state == "stack_page_destroy" ||
                    state == "stack_page_resume"
            // Only the requested page animates, and only on create, destroy or resume; repeat and
            // pause for it change no visibility, and the toggle starts before that page's own
            // lifecycle callback below.
            if (pageType == showPageData.type && isCreateDestroyOrResume) {
                switchPage(showPageData)
            }

            // A page type missing from pageMap still gets logged and may start switchPage, but no
            // fragment callback runs for it.
            val pageFragment = pageMap[pageType]?.first

            when (state) {
                "stack_page_create" -> {
                    pageFragment?.onPageCreated(showPageData)
                }
                "stack_page_resume" -> {
                    pageFragment?.onPageResumed()
                }
                "stack_page_repeat" -> {
                    // Repeat notifies both the fragment and the external listener, and only when
                    // the fragment exists.
                    if (pageFragment != null) {
                        pageFragment.onPageRepeated(showPageData)
                        onPageRepeated?.invoke(pageFragment, showPageData)
                    }
                }
                "stack_page_pause" -> {
                    pageFragment?.onPagePaused()
                }
                "stack_page_destroy" -> {
                    pageFragment?.onPageDestroyed()
                }
            }
        }
    }

    /**
     * 切换页面
     * 
     * @param showPageData 页面显示数据
     */
    fun switchPage(showPageData: SwitchPageData) {
        // A page type missing from pageMap switches nothing, so no animation starts and the busy
        // flag stays clear.
        val (targetFragment, fragmentContainer) = pageMap[showPageData.type] ?: return

        // The three lambdas map, in order, to the show animation end, the point when the show has
        // both animated and committed, and the hide animation end.
        toggleChildFragment(showPageData, fragmentContainer, targetFragment, {
            onPageAnimationEnd(targetFragment, showPageData)
        }, {
            onPageShowFinished(targetFragment, showPageData)
        }, {
            onPageSwitchComplete()
        })
    }

    /**
     * 页面动画结束处理
     * 
     * @param targetFragment 目标Fragment
     * @param showPageData 页面显示数据
     */
    private fun onPageAnimationEnd(targetFragment: BasePageFragment, showPageData: SwitchPageData) {
        targetFragment.onPageReady()
        // The queue is drained after onPageReady, so the next queued switch starts only once this
        // page is ready.
        executeWaitingTask()
        onPageSwitchFinished?.invoke()
    }

    /**
     * 页面切换完成处理
     */
    private fun onPageSwitchComplete() {
        // After a hide, the next queued request runs before the finished listener is told.
        executeWaitingTask()
        onPageSwitchFinished?.invoke()
    }

    /**
     * 页面显示完成处理（动画结束且Fragment已提交）
     * 
     * @param targetFragment 目标Fragment
     * @param showPageData 页面显示数据
     */
    private fun onPageShowFinished(targetFragment: BasePageFragment, showPageData: SwitchPageData) {
        // Once the show has both animated and committed, the repeat listener is called with the
        // same fragment and data.
        onPageRepeated?.invoke(targetFragment, showPageData)
    }

    // ========== 通知方法 ==========

    /**
     * 通知页面列表变化
     * 
     * @param pages 页面列表
     */
    private fun notifyPageListChanged(pages: List<SwitchPageData>) {
        // Stack changes go out to the listener as given, whatever their cause.
        onPageListChanged?.invoke(pages)
    }
}
