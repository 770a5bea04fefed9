package com.weldalin.pome.mvi.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.weldalin.pome.base.mvi.BaseMVIActivity
import com.weldalin.pome.databinding.ActivityMinorsModeBinding
import com.weldalin.pome.kit.minorsmode.MinorsModeAgeGroup
import com.weldalin.pome.mvi.contract.MinorsModeContract
import com.weldalin.pome.mvi.viewmodel.MinorsModeViewModel
import kotlinx.coroutines.flow.Flow
import ui.mvi.MinorsModeIntent
import ui.mvi.MinorsModeState
import ui.mvi.ToastEffect

/**
 * 未成年人模式：设置密码、使用年龄和每日使用时长，开启或关闭模式
 */
class MinorsModeActivity : BaseMVIActivity<ActivityMinorsModeBinding, MinorsModeState, MinorsModeIntent, ToastEffect>(
    ActivityMinorsModeBinding::inflate
) {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MinorsModeActivity::class.java))
        }
    }

    override val viewModel: MinorsModeViewModel by viewModels()

    private val ageGroupViews = mutableMapOf<MinorsModeAgeGroup, TextView>()

    override fun initView() {
        binding.switchModeButton.setOnClickListener {
            viewModel.handleIntent(MinorsModeIntent.ToggleMode(binding.switchModeButton.isChecked))
        }
        MinorsModeAgeGroup.values().forEach { group ->
            val row = TextView(this).apply {
                text = group.label
                minHeight = (44 * resources.displayMetrics.density).toInt()
                gravity = android.view.Gravity.CENTER_VERTICAL
                setOnClickListener { viewModel.handleIntent(MinorsModeIntent.UpdateAgeGroup(group)) }
            }
            binding.session.addView(row)
            ageGroupViews[group] = row
        }
        binding.timeLimit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.text.toString().toIntOrNull()?.let { viewModel.handleIntent(MinorsModeIntent.UpdateDailyLimit(it)) }
            }
            false
        }
        binding.modeHint.setOnClickListener { viewModel.handleIntent(MinorsModeIntent.OnRetry) }
        binding.ratioText.setOnClickListener { submitPassword() }
        // The screen starts in LOADING; cancelling from there loads the config.
        viewModel.handleIntent(MinorsModeIntent.OnCancel)
    }

    private fun submitPassword() {
        val pwd = binding.pwd.text.toString()
        val pwdNew = binding.pwdNew.text.toString()
        when (viewModel.currentState.screen) {
            MinorsModeContract.Screen.SET_PASSWORD -> viewModel.handleIntent(MinorsModeIntent.SetPassword(pwd, pwdNew))
            MinorsModeContract.Screen.VERIFY_PASSWORD -> viewModel.handleIntent(MinorsModeIntent.VerifyPassword(pwd))
            MinorsModeContract.Screen.CHANGE_PASSWORD -> viewModel.handleIntent(MinorsModeIntent.ChangePassword(pwd, pwdNew, pwdNew))
            else -> {}
        }
    }

    override fun renderState(stateFlow: Flow<MinorsModeState>) {
        stateFlow.onStatePropertyDiff(MinorsModeState::screen) { renderScreen(this) }
        stateFlow.onStatePropertyDiff(MinorsModeState::enabled) {
            binding.switchModeButton.setCheckedState(this == true)
            binding.contentTitle.text = if (this == true) "未成年人模式已开启" else "未成年人模式未开启"
        }
        stateFlow.onStatePropertyDiff(MinorsModeState::ageGroup) {
            ageGroupViews.forEach { (group, view) -> view.isSelected = group == this }
            binding.contentTips.text = this?.let { "使用年龄：" + it.label } ?: "请先设置使用年龄"
        }
        stateFlow.onStatePropertyDiff(MinorsModeState::dailyLimitMinutes) {
            binding.timeLimit.setText(this?.toString() ?: "")
        }
        stateFlow.onStatePropertyDiff(MinorsModeState::passwordSet) {
            binding.modeHint.visibility = if (this == true) View.VISIBLE else View.GONE
        }
    }

    private fun renderScreen(screen: MinorsModeContract.Screen?) {
        binding.ratioView.visibility = if (screen == MinorsModeContract.Screen.LOADING) View.VISIBLE else View.GONE
        binding.contentLayout.visibility = if (screen == MinorsModeContract.Screen.CONTENT) View.VISIBLE else View.GONE
        val passwordScreen = screen == MinorsModeContract.Screen.SET_PASSWORD ||
            screen == MinorsModeContract.Screen.VERIFY_PASSWORD ||
            screen == MinorsModeContract.Screen.CHANGE_PASSWORD
        binding.ratioPassword.visibility = if (passwordScreen) View.VISIBLE else View.GONE
        binding.pwdNew.visibility = if (screen == MinorsModeContract.Screen.VERIFY_PASSWORD) View.GONE else View.VISIBLE
        binding.pwd.text = null
        binding.pwdNew.text = null
        when (screen) {
            MinorsModeContract.Screen.SET_PASSWORD -> {
                binding.tips.text = "请设置4位数字密码"
                binding.pwd.hint = "输入密码"
                binding.pwdNew.hint = "再次输入密码"
            }
            MinorsModeContract.Screen.VERIFY_PASSWORD -> {
                binding.tips.text = "请输入未成年人模式密码"
                binding.pwd.hint = "输入密码"
            }
            MinorsModeContract.Screen.CHANGE_PASSWORD -> {
                binding.tips.text = "修改未成年人模式密码"
                binding.pwd.hint = "当前密码"
                binding.pwdNew.hint = "新密码"
            }
            else -> {}
        }
    }

    override fun handleEffect(effect: ToastEffect) {
        when (effect) {
            is ToastEffect.ShowToast -> Toast.makeText(this, effect.message, Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val screen = viewModel.currentState.screen
        // From a password screen an unlocked user goes back to the content; otherwise the page closes.
        if (screen != MinorsModeContract.Screen.CONTENT && screen != MinorsModeContract.Screen.LOADING) {
            viewModel.handleIntent(MinorsModeIntent.OnBack)
            if (viewModel.currentState.screen == MinorsModeContract.Screen.CONTENT) return
        }
        super.onBackPressed()
    }
}
