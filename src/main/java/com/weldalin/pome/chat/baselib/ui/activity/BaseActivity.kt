package com.weldalin.pome.chat.baselib.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/**
 * 聊天模块 Activity 的基类。
 */
open class BaseActivity : AppCompatActivity() {

    /** 是否允许右滑返回。 */
    open fun canSwipeBack(): Boolean = true

    /** 本页的夜间模式；MODE_NIGHT_UNSPECIFIED 表示跟随应用。 */
    open fun getNightModeOverride(): Int = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED

    /** 配置变化后按当前日夜模式重新套用主题。 */
    fun applyTheme() {
        delegate.applyDayNight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val nightMode = getNightModeOverride()
        if (nightMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            delegate.localNightMode = nightMode
        }
        super.onCreate(savedInstanceState)
    }
}
