package app.chat.pageswitch

import androidx.annotation.IntDef

/** 输入区的展示状态：收起全部、软键盘、更多功能面板。 */
@IntDef(AHHKeyboardState.HIDE_ALL_INPUT, AHHKeyboardState.SHOW_KEYBOARD, AHHKeyboardState.SHOW_MORE_FUN)
@Retention(AnnotationRetention.SOURCE)
annotation class AHHKeyboardState {
    companion object {
        const val HIDE_ALL_INPUT = 3
        const val SHOW_KEYBOARD = 1
        const val SHOW_MORE_FUN = 2
    }
}
