/*
 * A bottom sheet asks the user to tick one option before a "not interested in this person" action,
 * then hands control to the caller's onConfirm and waits for a result. Tapping the item toggles
 * its selected state. The confirm button is enabled only while the item is selected and no request
 * is pending. Every state change goes through updateConfirmButton, which re-applies colors through
 * applyTheme. A theme listener added in onCreate and removed in onDestroy repaints the sheet when
 * the night-mode flag changes.
 */
package com.weldalin.pome.kit.chatbridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.databinding.DialogAhhChatNoInterestBinding
import com.weldalin.pome.kit.theme.ThemeManager

/**
 * 不感兴趣此人底部弹窗。
 */
@SuppressLint("ViewConstructor")
class AhhChatNoInterestPopup(
    context: Context,
    private val userName: String,
    private val onConfirm: (done: (success: Boolean) -> Unit) -> Unit,
) : BottomPopupView(context) {

    private var binding: DialogAhhChatNoInterestBinding? = null
    /**
     * Holds the starting mode; the theme listener overwrites it so later calls to
     * updateConfirmButton repaint with the current mode.
     */
    private var darkMode: Boolean = ThemeManager.isNightMode
    /**
     * True from a confirm tap until onConfirm reports back. While it is true, toggling is ignored
     * and the button stays disabled, so a second request cannot start.
     */
    private var pending = false
    private var themeListener: ThemeManager.ThemeListener? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_ahh_chat_no_interest

    override fun onCreate() {
        super.onCreate()
        val b = DialogAhhChatNoInterestBinding.bind(popupContentView)
        binding = b

        b.descriptionText.text = "不感兴趣此人"
        b.subtitleText.text = "不再自动推荐此人，并解除 Club 好友及匹配关系；关注和私聊不受影响"

        b.itemLayout.setOnClickListener { onToggleClick(b) }
        b.confirmButton.setOnClickListener { onConfirmClick(b) }

        // post defers applyTheme to the content layout's UI thread queue, so the repaint runs
        // after the notification returns.
        val listener = ThemeManager.ThemeListener {
            darkMode = it
            b.contentLayout.post { applyTheme(b, it) }
        }
        themeListener = listener
        ThemeManager.addListener(listener)
        applyTheme(b, darkMode)
        // Sets the first enabled state, which is disabled because the item starts unselected.
        // Because button colors read isEnabled, this second pass also makes them match that state.
        updateConfirmButton(b)
    }

    private fun onToggleClick(binding: DialogAhhChatNoInterestBinding) {
        if (pending) return
        binding.itemLayout.isSelected = !binding.itemLayout.isSelected
        updateConfirmButton(binding)
    }

    private fun onConfirmClick(binding: DialogAhhChatNoInterestBinding) {
        // Returns early unless the item is selected and no request is pending.
        if (!binding.confirmButton.isEnabled) return
        pending = true
        updateConfirmButton(binding)
        // The popup stays open until the caller invokes done, possibly later. A true result
        // dismisses it; a false result clears pending so the user can retry.
        onConfirm { success -> onConfirmResult(binding, success) }
    }

    private fun onConfirmResult(binding: DialogAhhChatNoInterestBinding, success: Boolean) {
        pending = false
        updateConfirmButton(binding)
        if (success) dismiss()
    }

    private fun updateConfirmButton(binding: DialogAhhChatNoInterestBinding) {
        // For example, selected but pending gives disabled, and unselected gives disabled
        // regardless of pending.
        binding.confirmButton.isEnabled = !pending && binding.itemLayout.isSelected
        // Repaints because the button tint and text color below depend on the isEnabled value just
        // set.
        applyTheme(binding, darkMode)
    }

    private fun applyTheme(binding: DialogAhhChatNoInterestBinding, dark: Boolean) {
        val themedContext = createThemeContext(dark)
        val selected = binding.itemLayout.isSelected
        // Drawables and colors resolve through the themed context, so night-qualified resources
        // are chosen from the dark flag rather than from the activity's own configuration.
        binding.contentLayout.background =
            AppCompatResources.getDrawable(themedContext, R.drawable.bg_bottom_sheet_light)
        binding.itemLayout.background =
            AppCompatResources.getDrawable(themedContext, R.drawable.bg_paper_popup_item)
        binding.iconImage.isSelected = selected
        ImageViewCompat.setImageTintList(
            binding.iconImage,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    themedContext,
                    if (selected) R.color.paper_text1_light else R.color.paper_text3_light
                )
            ),
        )
        binding.descriptionText.setTextColor(
            ContextCompat.getColor(themedContext, R.color.paper_text1_light),
        )
        binding.subtitleText.setTextColor(
            ContextCompat.getColor(themedContext, R.color.paper_text3_light),
        )
        binding.messageText.setTextColor(
            ContextCompat.getColor(themedContext, R.color.paper_text1_light),
        )
        binding.descriptionText.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        binding.subtitleText.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        // Uses the brand color when enabled and the divider color when disabled.
        binding.confirmButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                themedContext,
                if (binding.confirmButton.isEnabled) R.color.brand_sci_fi else R.color.divider_light
            ),
        )
        binding.confirmButton.setTextColor(
            ContextCompat.getColor(
                themedContext,
                if (binding.confirmButton.isEnabled) R.color.white else R.color.paper_text3_light
            ),
        )
    }

    private fun createThemeContext(dark: Boolean): Context {
        // Copies the configuration so the popup's own resources are not changed.
        val configuration = Configuration(context.resources.configuration)
        val nightMode = if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        // Kotlin's infix and/or run left to right, so this is (uiMode and not-mask) or nightMode.
        // It clears only the night bits and keeps the other uiMode bits. For example, a night
        // uiMode with dark=false ends up with UI_MODE_NIGHT_NO.
        configuration.uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or nightMode
        return context.createConfigurationContext(configuration)
    }

    override fun onDestroy() {
        // Unregisters so ThemeManager stops calling into the destroyed popup's views.
        themeListener?.let { ThemeManager.removeListener(it) }
        themeListener = null
        binding = null
        super.onDestroy()
    }

    fun showPopup(): BasePopupView {
        return XPopup.Builder(context).asCustom(this).show()
    }
}
