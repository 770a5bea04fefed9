package com.weldalin.pome.kit.theme

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import com.weldalin.pome.app.App
import com.weldalin.pome.config.AppPreferences
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 主题管理：保存的日/夜/跟随系统模式，当前是否夜间，以及主题切换通知。
 */
class ThemeManager private constructor() {

    enum class ThemeMode(val nightMode: Int) {
        FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        DAY(AppCompatDelegate.MODE_NIGHT_NO),
        NIGHT(AppCompatDelegate.MODE_NIGHT_YES);

        companion object {
            fun of(nightMode: Int): ThemeMode = values().firstOrNull { it.nightMode == nightMode } ?: DAY
        }
    }

    /** 日夜模式变化时回调，参数为切换后是否夜间 */
    fun interface ThemeListener {
        fun onThemeChanged(isNight: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<ThemeListener>()

    fun getThemeMode(): ThemeMode = ThemeMode.of(AppPreferences.getThemeMode())

    /** 保存并应用新的主题模式，夜间状态有变化时通知监听者 */
    fun applyTheme(mode: ThemeMode) {
        val before = isNightMode()
        AppPreferences.setThemeMode(mode.nightMode)
        AppCompatDelegate.setDefaultNightMode(mode.nightMode)
        val after = isNightMode()
        if (before != after) notifyThemeChanged(after)
    }

    fun reapplySavedTheme() {
        AppCompatDelegate.setDefaultNightMode(getThemeMode().nightMode)
    }

    fun isNightMode(): Boolean = when (getThemeMode()) {
        ThemeMode.NIGHT -> true
        ThemeMode.DAY -> false
        ThemeMode.FOLLOW_SYSTEM -> isSystemNight(App.context)
    }

    @get:JvmName("nightMode")
    val isNightMode: Boolean
        get() = isNightMode()

    fun notifyThemeChanged(night: Boolean) {
        listeners.forEach { it.onThemeChanged(night) }
    }

    fun addListener(listener: ThemeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ThemeListener) {
        listeners.remove(listener)
    }

    /** 页面背景色 */
    fun resolveColor(context: Context): Int = ContextCompat.getColor(context, R.color.theme_background)

    fun currentTheme(context: Context): Int = resolveColor(context)

    fun tintBackground(view: View, @ColorRes colorRes: Int) {
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
    }

    /** 让单个页面使用当前保存的日夜模式 */
    fun setActivityNightMode(activity: Activity) {
        (activity as? AppCompatActivity)?.delegate?.localNightMode = getThemeMode().nightMode
    }

    companion object {
        // No @JvmStatic on the names the instance also declares (isNightMode, addListener, removeListener,
        // resolveColor, tintBackground, setActivityNightMode): a static twin of an instance method is a
        // JVM signature clash. Java reaches them through ThemeManager.instance.
        @JvmField
        val instance = ThemeManager()

        private fun isSystemNight(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        @JvmStatic
        @get:JvmName("nightModeNow")
        val isNightMode: Boolean
            get() = instance.isNightMode()

        fun isNightMode(): Boolean = instance.isNightMode()

        @JvmStatic
        fun isNight(): Boolean = instance.isNightMode()

        fun addListener(listener: ThemeListener) = instance.addListener(listener)

        fun removeListener(listener: ThemeListener) = instance.removeListener(listener)

        fun resolveColor(context: Context): Int = instance.resolveColor(context)

        @JvmStatic
        fun getThemeColor(context: Context): Int = ContextCompat.getColor(context, R.color.theme)

        @JvmStatic
        fun getAccentColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorAccent)

        fun tintBackground(view: View, @ColorRes colorRes: Int) = instance.tintBackground(view, colorRes)

        fun setActivityNightMode(activity: Activity) = instance.setActivityNightMode(activity)

        @JvmStatic
        fun applyTo(activity: Activity) = instance.setActivityNightMode(activity)
    }
}
