/*
 * Drives the height and visibility of the container under the chat input as the keyboard opens and
 * closes or the extra-actions panel is toggled. Keyboard heights arrive in handleKeyboardChange,
 * fed by an observer on the view model's errorEvents that is registered only once ensureViewModel
 * forces the lazy view model. The tallest height seen is kept so later switches can reuse it.
 * showControl records the requested state and asks the PageTransition animator to expand to a
 * target height, passing visibility callbacks and onVisibilityChanged through.
 */
package app.chat.pageswitch

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import ui.util.Logger
import density.DensityUtils

class InputViewManager(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val moreActionContainer: View,
    private val updateNavigationBarColor: (color: Int) -> Unit
) {
    
    /**
     * Largest keyboard height reported so far, in pixels, and 0 until the first report; it only
     * grows, so reports of 800 then 600 leave it at 800.
     */
    private var keyboardHeight = 0
    private val animator = PageTransition()
    var onVisibilityChanged: ((Boolean) -> Unit)? = null
    
    /**
     * The first access registers an observer that treats each errorEvents value as a keyboard
     * height, so no heights arrive before that access.
     */
    private val viewModel: MixChatEventViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner).get(MixChatEventViewModel::class.java).apply {
            errorEvents.observe(lifecycleOwner) { handleKeyboardChange(it!!) }
        }
    }
    
    /**
     * Starts hidden; showControl compares against it to skip repeated requests, and
     * handleKeyboardChange reads it to leave the more-functions panel alone.
     */
    private var controlType = AHHKeyboardState.HIDE_ALL_INPUT
    
    /**
     * Reads the lazy property only for its side effect of starting observation; call it while
     * lifecycleOwner can still be observed.
     */
    fun ensureViewModel() { viewModel }
    
    /**
     * 处理键盘变化
     */
    fun handleKeyboardChange(height: Int) {
        Logger.log(TAG, "handleKeyboardChange, height: $height")
        if (height > keyboardHeight) keyboardHeight = height
        
        val oldHeight = moreActionContainer.height
        // While the more-functions panel is shown, keyboard reports don't resize the container;
        // otherwise a changed height is animated, e.g. container 0 and a report of 800 expands to
        // 800.
        if (controlType != AHHKeyboardState.SHOW_MORE_FUN && oldHeight != height) {
            animator.animateExpand(
                moreActionContainer, height, onShow = ::hideView, onHide = ::hideViewIfNeeded,
                afterSwitch = onVisibilityChanged
            )
        }
        
        // A height of 0 means the keyboard closed, so the navigation bar is given the chat color.
        if (height == 0) {
            updateNavigationBarColor(ContextCompat.getColor(moreActionContainer.context, R.color.chat_navigation_bar))
        }
    }
    
    private fun hideView(oldIsShown: Boolean, view: View) {
        view.visibility = View.INVISIBLE
    }
    /**
     * Hides only when the view was shown before the switch, unlike hideView.
     */
    private fun hideViewIfNeeded(oldIsShown: Boolean, view: View) {
        if (oldIsShown) view.visibility = View.INVISIBLE
    }
    
    private fun showView(oldIsShown: Boolean, view: View) {
        view.visibility = View.VISIBLE
    }
    /**
     * 处理控制类型（键盘、更多功能面板、隐藏所有）
     */
    fun showControl(@AHHKeyboardState type: Int) {
        // Equal requests return early, so no animation restarts and nothing is logged.
        if (type == controlType) {
            return
        }
        Logger.log(TAG, "showControl, type: ${typeName(type)}")

        this.controlType = type
        when (type) {
            AHHKeyboardState.SHOW_KEYBOARD -> {
                // With no recorded keyboard height there is no target, so the container stays as
                // it is until a height is reported.
                if (keyboardHeight != 0) {
                    animator.animateExpand(
                        moreActionContainer, keyboardHeight, afterSwitch = onVisibilityChanged
                    )
                }
            }
            AHHKeyboardState.SHOW_MORE_FUN -> {
                var height = keyboardHeight
                // When the keyboard has never opened, the panel falls back to 350dp converted to
                // pixels.
                if (height == 0) {
                    height = DensityUtils.dpToPx(350f).toInt()
                }
                animator.animateExpand(
                    moreActionContainer, height, onShow = ::showView, afterSwitch = onVisibilityChanged
                )
            }
            AHHKeyboardState.HIDE_ALL_INPUT -> {
                // 隐藏面板后设置导航栏颜色
                animator.animateExpand(moreActionContainer, 0, onHide = { oldIsShown, view ->
                    view.visibility = View.INVISIBLE
                    updateNavigationBarColor(ContextCompat.getColor(
                        moreActionContainer.context, R.color.chat_navigation_bar))
                }, afterSwitch = onVisibilityChanged)
            }
        }
    }

    companion object {
        private const val TAG = "InputViewManager"
        
        /**
         * 将控制类型转换为可读的名称
         * 用于日志记录和调试
         */
        fun typeName(@AHHKeyboardState type: Int?) = when (type) {
            // Any other value, null included, maps to "error type".
            AHHKeyboardState.SHOW_MORE_FUN -> "SHOW_MORE_FUN"
            AHHKeyboardState.SHOW_KEYBOARD -> "SHOW_KEYBOARD"
            AHHKeyboardState.HIDE_ALL_INPUT -> "HIDE_ALL_INPUT"
            else -> "error type"
        }
    }
}
