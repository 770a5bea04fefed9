package com.weldalin.pome.mvi.activity

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import com.weldalin.pome.base.mvi.BaseMVIActivity
import com.weldalin.pome.databinding.ActivitySubscriptionConfigBinding
import com.weldalin.pome.mvi.viewmodel.SubscriptionConfigViewModel
import kotlinx.coroutines.flow.Flow
import ui.mvi.SubscriptionIntent
import ui.mvi.SubscriptionState
import ui.mvi.UiEffect

/**
 * 营业设置：订阅价格与说明（价格 5~2999 元，由 SubscriptionConfigViewModel 校验并保存）。
 */
class SubscriptionConfigActivity : BaseMVIActivity<ActivitySubscriptionConfigBinding, SubscriptionState, SubscriptionIntent, UiEffect>(
    ActivitySubscriptionConfigBinding::inflate
) {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SubscriptionConfigActivity::class.java))
        }
    }

    override val viewModel: SubscriptionConfigViewModel by viewModels()

    override fun initView() {
        binding.titleText.text = "营业设置"
        binding.codeInput.doAfterTextChanged { viewModel.handleIntent(SubscriptionIntent.PriceChange(it)) }
        binding.submitFrame.setOnClickListener {
            viewModel.handleIntent(
                SubscriptionIntent.SaveConfig(binding.codeInput.text.toString(), binding.nameInput.text.toString())
            )
        }
        viewModel.handleIntent(SubscriptionIntent.OnRefresh)
    }

    override fun renderState(stateFlow: Flow<SubscriptionState>) {
        stateFlow.onStatePropertyDiff(SubscriptionState::config) {
            val config = this ?: return@onStatePropertyDiff
            binding.priceText.text = "当前价格 ${(config.default_price ?: 0) / 100.0} 元"
            binding.phoneText.text = config.alipay_account.orEmpty().ifBlank { "未绑定支付宝" }
            binding.noteText.text = "订阅人数 ${config.subscriber_count ?: 0}"
            if (binding.nameInput.text.isNullOrEmpty()) binding.nameInput.setText(config.description.orEmpty())
        }
        stateFlow.onStatePropertyDiff(SubscriptionState::validPrice) {
            val price = this?.price ?: return@onStatePropertyDiff
            if (binding.codeInput.text.toString() != price) {
                binding.codeInput.setText(price)
                binding.codeInput.setSelection(price.length)
            }
        }
        stateFlow.onStatePropertyDiff(SubscriptionState::updating) {
            binding.submitFrame.isEnabled = this != true
        }
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is UiEffect.ShowToast -> Toast.makeText(this, effect.message, Toast.LENGTH_SHORT).show()
            UiEffect.NavigateBack, UiEffect.NavigateHome -> finish()
        }
    }
}
